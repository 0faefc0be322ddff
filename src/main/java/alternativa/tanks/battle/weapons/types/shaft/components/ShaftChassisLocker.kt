/*
 * Turns aiming messages into chassis lock requests that share one lock bit: the lock goes on at
 * aiming activation, and both stopping aiming and leaving the battle release it.
 */
package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.tanks.battle.objects.tank.TankControlLockBits
import alternativa.tanks.battle.objects.tank.components.LockChassisControl
import alternativa.tanks.battle.objects.tank.components.UnlockChassisControl
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.AimingActivationMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import alternativa.tanks.entity.EntityComponent

/**
 * The tank stands still from the moment the shaft starts aiming until aiming stops.
 */
class ShaftChassisLocker : EntityComponent() {

    override fun initComponent() {
        entity.on<AimingActivationMessage> { entity.send(LockChassisControl(LOCK_AIMING)) }
        entity.on<StopAimingMessage> { entity.send(UnlockChassisControl(LOCK_AIMING)) }
        entity.on<RemoveFromBattleMessage> { entity.send(UnlockChassisControl(LOCK_AIMING)) }
    }

    companion object {
        /**
         * The companion is initialized once, so every shaft locker locks and unlocks the same bit.
         */
        private val LOCK_AIMING = TankControlLockBits.getMask("shaft aiming")
    }
}
