/*
 * Decides whether a weapon may act by keeping separate lock bits in a LockMask for being out of
 * battle, an inactive tank and explicit disabling. Each message handler sets or clears only its
 * own bit, and the mask's callback tells the entity WeaponDisabledMessage or WeaponEnabledMessage.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.messages.WeaponEnabledMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.utils.LockMask

class WeaponLifecycle : EntityComponent() {

    companion object {
        /**
         * Powers of two, so the reasons never overlap; active holds only when no bit is set.
         */
        const val LOCK_NOT_IN_BATTLE = 1
        const val LOCK_INACTIVE_TANK = 2
        const val LOCK_DISABLED = 4
    }

    private val locks = LockMask(1) {
        entity.send(if (it) WeaponDisabledMessage else WeaponEnabledMessage)
    }

    private var addToBattleHandlerPriority = -100
    private var removeFromBattleHandlerPriority = 100

    val active
        get() = locks.isNotLocked

    /**
     * Sets the battle add/remove handler priorities; it must run before initComponent, which reads
     * them.
     */
    fun init(addToBattleHandlerPriority: Int = -100, removeFromBattleHandlerPriority: Int = 100) {
        this.addToBattleHandlerPriority = addToBattleHandlerPriority
        this.removeFromBattleHandlerPriority = removeFromBattleHandlerPriority
    }

    override fun initComponent() {
        entity.on(AddToBattleMessage::class, addToBattleHandlerPriority) {
            locks.unlock(LOCK_NOT_IN_BATTLE)
        }
        entity.on(RemoveFromBattleMessage::class, removeFromBattleHandlerPriority) {
            locks.lock(LOCK_NOT_IN_BATTLE)
        }
        entity.on(ClientTankStateMessage::class) {
            // Any state but ACTIVE sets this bit.
            locks.change(LOCK_INACTIVE_TANK, it.state != ClientTankState.ACTIVE)
        }
        entity.on(DisableWeaponMessage::class) {
            locks.lock(LOCK_DISABLED)
        }
        entity.on(EnableWeaponMessage::class) {
            locks.unlock(LOCK_DISABLED)
        }
    }
}
