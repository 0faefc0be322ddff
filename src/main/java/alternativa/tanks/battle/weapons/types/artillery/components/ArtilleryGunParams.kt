/*
 * Builds world-space gun parameters from the artillery jacket's world transform. getBarrelParams
 * computes the muzzle position, a barrel origin, a unit firing direction and the elevation axis,
 * and writes them into one reused GlobalGunParams. All instances share one companion matrix, so
 * each call overwrites values returned earlier. The local position getters leave their result
 * vectors untouched.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import kotlin.math.sqrt

class ArtilleryGunParams : EntityComponent(), GunParamsCalculator {

    /**
     * The same object is returned on every call, and callers see it change on the next call.
     */
    private val gunParams = GlobalGunParams()
    private lateinit var turret: TurretComponent
    private lateinit var artillerySkin: ArtillerySkinComponent

    override fun initComponent() {
        turret = entity.getComponent(TurretComponent::class)
        artillerySkin = entity.getComponent(ArtillerySkinComponent::class)
    }

    /**
     * Returns the shared matrix as last filled by getBarrelParams.
     */
    override val interpolatedMatrix: Matrix4 get() {
        return globalMatrix
    }

    override fun getLocalMuzzlePosition(barrelIndex: Byte, result: Vector3) {}

    override fun getLocalBarrelOrigin(barrelIndex: Byte, result: Vector3) {}

    override fun getLocalLaserPosition(result: Vector3) {}

    override fun getBarrelParams(barrelIndex: Byte): GlobalGunParams {
        artillerySkin.jacket.fillWorldTransform(globalMatrix)

        val muzzlePosition = gunParams.muzzlePosition
        // barrelIndex is not used here, and muzzle 0 is always read.
        muzzlePosition.init(turret.descriptor.muzzles[0])
        gunParams.muzzlePosition.transform(globalMatrix)

        val barrelOrigin = gunParams.barrelOrigin
        barrelOrigin.init(turret.descriptor.muzzles[0])
        // The origin differs from the muzzle only in local y, so after transforming, the direction
        // lies along the jacket's local y axis. A negative muzzle y flips it.
        gunParams.barrelOrigin.y = 0F
        gunParams.barrelOrigin.transform(globalMatrix)

        val direction = gunParams.direction
        direction.x = muzzlePosition.x - barrelOrigin.x
        direction.y = muzzlePosition.y - barrelOrigin.y
        direction.z = muzzlePosition.z - barrelOrigin.z

        val length2 = direction.x * direction.x + direction.y * direction.y + direction.z * direction.z
        // If the points coincide, y and z are already 0, so the fallback direction is the unit x
        // vector.
        if (length2 == 0f) {
            direction.x = 1f
        } else {
            val length = 1f / sqrt(length2)
            direction.x *= length
            direction.y *= length
            direction.z *= length
        }
        // Column 0 of the jacket transform serves as the elevation axis.
        globalMatrix.getAxis(0, gunParams.elevationAxis)

        return gunParams
    }

    /**
     * Returns the same object that getBarrelParams fills, so its values are those of the last
     * call.
     */
    override val laserParams: GlobalGunParams get() {
        return gunParams
    }

    companion object {
        private val globalMatrix = Matrix4()
    }
}
