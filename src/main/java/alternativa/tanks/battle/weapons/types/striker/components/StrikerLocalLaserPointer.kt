/*
 * Drives the local laser pointer through Striker aiming and locking. Aiming enables the laser with
 * a zero direction. Locking looks up the target tank by id and turns each global lock point into a
 * point in that tank's own frame, which is then sent in a LaserTargetMessage. Losing the target
 * clears it and goes back to the direction form. Stopping aiming, completing the lock or disabling
 * the weapon switches the laser off.
 */
package alternativa.tanks.battle.weapons.types.striker.components

import alternativa.math.Vector3
import alternativa.tanks.battle.modes.GameMode
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.weapons.laserpointer.components.LocalLaserPointer
import alternativa.tanks.battle.weapons.laserpointer.messages.LaserDirectionMessage
import alternativa.tanks.battle.weapons.laserpointer.messages.LaserOffMessage
import alternativa.tanks.battle.weapons.laserpointer.messages.LaserTargetMessage
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.types.striker.messages.LockCompleteMessage
import alternativa.tanks.battle.weapons.types.striker.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.striker.messages.StartLockingMessage
import alternativa.tanks.battle.weapons.types.striker.messages.StopAimingMessage
import alternativa.tanks.battle.weapons.types.striker.messages.TargetLostMessage
import alternativa.tanks.battle.weapons.types.striker.messages.UpdateLockMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent

class StrikerLocalLaserPointer : EntityComponent(), LocalLaserPointer {

    /**
     * Always zero, the same value the direction messages here send.
     */
    override val directionUp: Float
        get() = 0.0f

    override var enabled: Boolean = false

    private lateinit var gameMode: GameMode

    override var target: BattleEntity? = null

    override val targetLocalHitPoint: Vector3 = Vector3()

    override fun initComponent() {
        gameMode = world.getBaseGameMode()
        entity.on(StartAimingMessage::class) {
            startAiming()
        }
        entity.on(StopAimingMessage::class) {
            turnOffLaser()
        }
        entity.on(StartLockingMessage::class, handler = ::startLocking)
        entity.on(UpdateLockMessage::class, handler = ::updateLock)
        entity.on(TargetLostMessage::class) {
            targetLost()
        }
        entity.on(LockCompleteMessage::class) {
            turnOffLaser()
        }
        entity.on(WeaponDisabledMessage::class) {
            turnOffLaser()
        }
    }

    private fun startAiming() {
        enabled = true
        entity.send(LaserDirectionMessage.get(0.0f))
    }

    /**
     * Sends LaserOffMessage only while enabled, so repeated stop events produce one off message,
     * but the target is cleared every time.
     */
    private fun turnOffLaser() {
        if (enabled) {
            entity.send(LaserOffMessage)
        }
        enabled = false
        target = null
    }

    /**
     * If the id is not on the field, target becomes null, the hit point is left unchanged and no
     * target message is sent.
     */
    private fun startLocking(m: StartLockingMessage) {
        target = gameMode.tanksOnField.getTank(m.targetId)
        updateHitPoint(m.globalLockPoint)
        sendLaserTargetLockMessage()
    }

    /**
     * After TargetLostMessage the target is null, so updates change nothing until a new lock
     * starts.
     */
    private fun updateLock(m: UpdateLockMessage) {
        updateHitPoint(m.globalLockPoint)
        sendLaserTargetLockMessage()
    }

    private fun sendLaserTargetLockMessage() {
        target?.let { entity.send(LaserTargetMessage(it, targetLocalHitPoint)) }
    }

    private fun targetLost() {
        target = null
        entity.send(LaserDirectionMessage.get(0.0f))
    }

    /**
     * The inverse transform of the tank's interpolated matrix gives the lock point in the tank's
     * frame, written into targetLocalHitPoint. With no target, the previous value stays.
     */
    private fun updateHitPoint(globalHitPoint: Vector3) {
        target?.getComponent(TankPhysicsComponent::class)?.interpolatedMatrix?.transformInverseOrtho(globalHitPoint, targetLocalHitPoint)
    }

}
