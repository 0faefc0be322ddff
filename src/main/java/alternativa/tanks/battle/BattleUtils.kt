/*
 * Helpers that read tank bodies during battle: a static-geometry check between the tank centre and
 * the barrel, TargetPosition snapshots of target tanks, and an upside-down test. The barrel check
 * writes into one shared scratch vector, so calls to it must not run concurrently.
 */
package alternativa.tanks.battle

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.components.user
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.GlobalGunParams
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.TargetPosition

object BattleUtils {

    /**
     * isTurnedOver compares the base matrix element m22, the body's z axis projected on world z,
     * with this value. Below it, the body is tilted past about 77 degrees.
     */
    private const val TURN_THRESHOLD = 0.22f

    private val vector = Vector3()

    /**
     * Проверяет, что между центром танка и дулом нет статической геометрии.
     */
    fun isBarrelOutsideStaticGeometry(tankBody: Body, gunParams: GlobalGunParams): Boolean {
        val tankPosition = tankBody.state.position
        val barrelOrigin = gunParams.barrelOrigin
        vector.x = barrelOrigin.x - tankPosition.x
        vector.y = barrelOrigin.y - tankPosition.y
        vector.z = barrelOrigin.z - tankPosition.z
        // The ray runs from the tank centre along the unnormalised offset to the barrel origin. If
        // there is no scene or collision detector, the result is false, as if the barrel were
        // blocked.
        return tankBody.scene?.collisionDetector
            ?.hasStaticHit(tankPosition, vector, 1.0f, 16)
            ?.not()
            ?: false
    }

    fun getTargetPosition(target: BattleEntity) = TargetPosition().also {
        it.target = target.user
        val body = target.getComponent(TankBodyComponent::class).body
        it.position = body.state.position
        it.orientation = body.state.orientation.getEulerAngles()
        it.turretAngle = target.getComponent(TurretComponent::class).turretDirection
    }

    fun getTargetsPositions(targets: List<BattleEntity>) = arrayListOf<TargetPosition>().apply {
        for (target in targets) {
            add(getTargetPosition(target))
        }
    }

    /**
     * @return Перевернут ли танк.
     */
    fun isTurnedOver(body: Body) =
        body.baseMatrix.m22 < TURN_THRESHOLD
}
