/*
 * Steers a weapon's laser pointer either to a fixed vertical direction from LaserDirectionMessage
 * or toward a point on a target entity from LaserTargetMessage. The target delegate's callback
 * adds the controller as a tick function for a non-null target and removes it for null, so only a
 * tracked target causes per-frame work. LaserOffMessage and WeaponDisabledMessage clear the target
 * and disable the pointer. Messages that arrive while the weapon lifecycle is inactive are
 * ignored, except that a direction message still clears the target.
 */
package alternativa.tanks.battle.weapons.laserpointer.components

import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.laserpointer.messages.LaserDirectionMessage
import alternativa.tanks.battle.weapons.laserpointer.messages.LaserOffMessage
import alternativa.tanks.battle.weapons.laserpointer.messages.LaserTargetMessage
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.changeNotifier
import kotlin.math.sqrt

class LaserPointerController : EntityComponent(), TickFunction {

    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var weaponLaserPointer: WeaponLaserPointer
    private lateinit var weaponLifecycle: WeaponLifecycle
    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_2

    private val targetLocalPoint = Vector3()
    /**
     * Every assignment to target goes through this callback, so target must be cleared to stop
     * ticking; the lateinit fields are not touched here.
     */
    private var target: BattleEntity? by changeNotifier(null) { value ->
        if (value == null) world.removeTickFunction(this)
        else world.addTickFunction(this)
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        weaponLaserPointer = entity.getComponent(WeaponLaserPointer::class)
        weaponLifecycle = entity.getComponent(WeaponLifecycle::class)

        entity.on(LaserDirectionMessage::class, 0, false, this::onLaserDirection)
        entity.on(LaserTargetMessage::class, 0, false, this::onLaserTarget)
        entity.on(LaserOffMessage::class, 0, false) { stop() }
        entity.on(WeaponDisabledMessage::class, 0, false) { stop() }
    }

    private fun onLaserDirection(m: LaserDirectionMessage) {
        // The target is cleared before the active check, so tracking stops even when the weapon is
        // inactive.
        target = null
        if (!weaponLifecycle.active) return
        weaponLaserPointer.directionUp = m.directionUp
        // The visual direction is reset only when the pointer goes from disabled to enabled; while
        // it is already enabled, only directionUp changes.
        if (!weaponLaserPointer.enabled) {
            weaponLaserPointer.enabled = true
            weaponLaserPointer.resetVisualDirectionUp()
        }
    }

    private fun onLaserTarget(m: LaserTargetMessage) {
        if (!weaponLifecycle.active) return
        target = m.target
        // This must be set before getDirectionUp below, because that method reads
        // targetLocalPoint.
        targetLocalPoint.init(m.targetLocalPoint)
        if (!weaponLaserPointer.enabled) {
            weaponLaserPointer.enabled = true
            // On first enable, directionUp is computed at once so the reset starts from the
            // target's direction, and later ticks keep it current.
            weaponLaserPointer.directionUp = getDirectionUp(m.target)
            weaponLaserPointer.resetVisualDirectionUp()
        }
    }

    private fun stop() {
        target = null
        weaponLaserPointer.enabled = false
    }

    override fun tick(time: Int, deltaMillis: Int) {
        target?.let { weaponLaserPointer.directionUp = getDirectionUp(it) }
    }

    /**
     * When the entity has no TankPhysicsComponent, this returns the current directionUp unchanged,
     * so such a target leaves the pointer where it is.
     */
    private fun getDirectionUp(entity: BattleEntity): Float {
        entity.getComponentOrNull(TankPhysicsComponent::class)?.let {
            // Target point in world space, then in gun space
            val matrix: Matrix4 = it.interpolatedMatrix
            // The local point goes through the interpolated matrix as an affine transform, using
            // the upper three rows for rotation and m03, m13 and m23 as the translation.
            targetPoint.x = matrix.m00 * targetLocalPoint.x + matrix.m01 * targetLocalPoint.y + matrix.m02 * targetLocalPoint.z + matrix.m03
            targetPoint.y = matrix.m10 * targetLocalPoint.x + matrix.m11 * targetLocalPoint.y + matrix.m12 * targetLocalPoint.z + matrix.m13
            targetPoint.z = matrix.m20 * targetLocalPoint.x + matrix.m21 * targetLocalPoint.y + matrix.m22 * targetLocalPoint.z + matrix.m23
            targetPoint.transformInverseOrtho(gunParamsCalculator.interpolatedMatrix)
            gunParamsCalculator.getLocalLaserPosition(localLaserPosition)
            directionToTarget.x = targetPoint.x - localLaserPosition.x
            directionToTarget.y = targetPoint.y - localLaserPosition.y
            directionToTarget.z = targetPoint.z - localLaserPosition.z
            val lengthSquared = directionToTarget.x * directionToTarget.x +
                    directionToTarget.y * directionToTarget.y +
                    directionToTarget.z * directionToTarget.z
            // If the target point lies exactly at the laser position, the vector falls back to (1,
            // 0, 0), which gives a directionUp of 0.
            if (lengthSquared == 0f) {
                directionToTarget.x = 1f
            } else {
                val invLength = 1f / sqrt(lengthSquared)
                directionToTarget.x *= invLength
                directionToTarget.y *= invLength
                directionToTarget.z *= invLength
            }
            // As a worked case, an offset of (0, 3, 4) normalizes to (0, 0.6, 0.8), so directionUp
            // is 0.8.
            return directionToTarget.z
        }
        return weaponLaserPointer.directionUp
    }

    companion object {
        /**
         * These scratch vectors are shared by every instance and reused on each getDirectionUp
         * call to avoid allocating per tick.
         */
        private val targetPoint = Vector3()
        private val localLaserPosition = Vector3()
        private val directionToTarget = Vector3()
    }

}
