/*
 * Locks and unlocks the chassis controller by bit mask. Lock and unlock messages pass their masks
 * straight to the controller, and the client tank state sets or clears the DISABLED bit. Because
 * the DISABLED bit is locked at start, the chassis stays locked until a state other than disabled,
 * dead or dead phantom arrives, provided no other bits are held.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.TankControlLockBits
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.entity.EntityComponent

class ChassisLockerComponent : EntityComponent() {

    private lateinit var chassisController: ChassisController

    override fun initComponent() {
        chassisController = entity.getComponent()
        entity.on(ClientTankStateMessage::class, ::onClientTankState)
        entity.on(LockChassisControl::class) { lock(it.mask) }
        entity.on(UnlockChassisControl::class) { unlock(it.mask) }
    }

    /**
     * Locked at start so the chassis cannot be driven before the first state message.
     */
    override fun startComponent() {
        lock(TankControlLockBits.DISABLED)
    }

    /**
     * Only the DISABLED bit is touched here, so masks locked through LockChassisControl stay in
     * place across state changes.
     */
    private fun onClientTankState(e: ClientTankStateMessage) {
        if (e.state == ClientTankState.DISABLED
                || e.state == ClientTankState.DEAD
                || e.state == ClientTankState.DEAD_PHANTOM
        ) {
            lock(TankControlLockBits.DISABLED)
        } else {
            unlock(TankControlLockBits.DISABLED)
        }
    }

    private fun lock(mask: Int) {
        chassisController.lock(mask)
    }

    private fun unlock(mask: Int) {
        chassisController.unlock(mask)
    }
}
