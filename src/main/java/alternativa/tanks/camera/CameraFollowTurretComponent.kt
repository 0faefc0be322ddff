/*
 * Keeps a follow camera turning with a tank's turret while no lock bit is set. Entity messages for
 * leaving battle, losing possession, and the pointer or custom camera modes set or clear bits in a
 * LockMask, and its change callback activates or deactivates the component. While active, each
 * tick feeds the turret's yaw change since the previous tick into the inherited controller. The
 * camera manager reads position and rotation back through getCameraParams.
 */
package alternativa.tanks.camera

import alternativa.math.clampAngleDelta
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.scene3d.CameraParams
import alternativa.tanks.battle.scene3d.ViewTarget
import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage
import alternativa.tanks.utils.LockMask

class CameraFollowTurretComponent : FollowCameraComponent(), TickFunction, ViewTarget {
    companion object {
        /**
         * Each constant is a separate bit, so each lock source is set and cleared independently of
         * the others.
         */
        private const val LOCK_NOT_IN_BATTLE = 0x0001
        private const val LOCK_NOT_POSSESSED = 0x0002
        private const val LOCK_POINTER_CAMERA = 0x0004
        private const val LOCK_CUSTOM_CAMERA = 0x0008
    }

    private var turret: TurretComponent? = null
    private var globalTurretDirection = 0f
    override val tickGroup = TickGroup.AFTER_PHYSICS_1
    /**
     * The constructor argument 3 equals LOCK_NOT_IN_BATTLE and LOCK_NOT_POSSESSED combined.
     */
    internal var locks = LockMask(3, ::onLockChange)

    override fun doInitComponent() {
        turret = entity.getComponentOrNull()
        registerLockMessages<RemoveFromBattleMessage, AddToBattleMessage>(LOCK_NOT_IN_BATTLE)
        registerLockMessages<UnpossessedMessage, PossessedMessage>(LOCK_NOT_POSSESSED)
        registerLockMessages<PointerCameraEnabled, PointerCameraDisabled>(LOCK_POINTER_CAMERA)
        registerLockMessages<CustomCameraEnabled, CustomCameraDisabled>(LOCK_CUSTOM_CAMERA)
    }

    /**
     * The first message type sets the bit and the second clears it. Reified type parameters let
     * entity.on subscribe by message class.
     */
    private inline fun <reified L : EntityMessage, reified U : EntityMessage> registerLockMessages(lockMask: Int) {
        entity.on<L> { locks.lock(lockMask) }
        entity.on<U> { locks.unlock(lockMask) }
    }

    private fun onLockChange(isLocked: Boolean) = if (isLocked) deactivate() else activate()

    /**
     * The stored direction and the controller yaw both start from the turret's current direction,
     * so the first tick adds no sudden jump. With no turret, both start at 0.
     */
    private fun activate() {
        globalTurretDirection = turret?.getGlobalDirection() ?: 0f
        controller.run {
            initYaw(globalTurretDirection)
        }
        world.addTickFunction(this)
        world.cameraManager.setViewTarget(this)
        entity.send(CameraFollowTurretEnabled)
    }

    private fun deactivate() {
        world.removeTickFunction(this)
        entity.send(CameraFollowTurretDisabled)
    }

    /**
     * The pivot is moved first, then the turret's yaw change is added, and then the controller is
     * stepped with the frame time converted to seconds.
     */
    override fun tick(time: Int, deltaMillis: Int) {
        controller.run {
            updatePivotPositionInController()
            val dir = updateDirection()
            addYaw(dir)
            update(deltaMillis * 0.001f)
        }
    }

    /**
     * Returns clampAngleDelta of the new and stored directions and then stores the new one, so
     * each tick adds only the rotation since the last tick, not the absolute angle.
     */
    private fun updateDirection(): Float {
        val turretGlobalDir = turret?.getGlobalDirection() ?: 0f
        val dir = clampAngleDelta(turretGlobalDir, globalTurretDirection)
        globalTurretDirection = turretGlobalDir
        return dir
    }

    override fun getCameraParams(params: CameraParams) {
        controller.run {
            getCameraPosition(params.position)
            getCameraRotation(params.rotation)
        }
    }
}
