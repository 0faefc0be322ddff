package alternativa.tanks.battle.weapons

import alternativa.math.Matrix3
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.tanks.World
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.physics.TankBody

/**
 * A turret that does not turn: one barrel along +y from the origin given to init, its laser at
 * the muzzle.
 */
open class FixedGun : EntityComponent(), GunParamsCalculator {
    private val params = GlobalGunParams()

    fun init(origin: Vector3, length: Float) {
        params.barrelOrigin.init(origin)
        params.muzzlePosition.init(origin.x, origin.y + length, origin.z)
        params.direction.init(0f, 1f, 0f)
        params.elevationAxis.init(1f, 0f, 0f)
    }

    override fun getBarrelParams(barrelIndex: Byte) = params
    override fun getLocalBarrelOrigin(barrelIndex: Byte, result: Vector3) { result.init(0f, 0f, 0f) }
    override fun getLocalMuzzlePosition(barrelIndex: Byte, result: Vector3) { result.init(params.muzzlePosition).subtract(params.barrelOrigin) }
    override fun getLocalLaserPosition(result: Vector3) { getLocalMuzzlePosition(0, result) }
    override val interpolatedMatrix = Matrix4()
    override val laserParams: GlobalGunParams get() = params
}

/**
 * A tank body of 200 x 200 x 100 at the given centre, in the world's collision detector and
 * physics scene as the battle adds tanks; it stays where it is put, as a tank's chassis would hold
 * it on the ground.
 */
fun World.tankBody(x: Float, y: Float, z: Float): TankBody {
    val body = Body(1000f, Matrix3.IDENTITY, 1000f)
    val tankBody = TankBody(body, Vector3(100f, 100f, 50f))
    tankBody.tankCollisionBox = CollisionBox(Vector3(100f, 100f, 50f), 8).also { body.addCollisionShape(it) }
    body.movable = false
    body.setPosition(x, y, z)
    body.calcDerivedData()
    addTankBody(tankBody)
    return tankBody
}
