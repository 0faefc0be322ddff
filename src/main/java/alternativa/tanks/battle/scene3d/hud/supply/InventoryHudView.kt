package alternativa.tanks.battle.scene3d.hud.supply

import alternativa.tanks.models.inventory.SupplyType

/**
 * One supply slot of the battle HUD: its count, auto-use mark, locks, effect and cooldown timers.
 */
interface InventoryHudView {
    var count: Int
    var isScheduled: Boolean
    var supplyType: SupplyType

    fun startEffect(durationMs: Int)

    fun stopEffect()

    fun stopCooldown()

    fun resetCooldown(durationMs: Int)

    fun activateCooldown(durationMs: Int)

    fun activateDependentCooldown(durationMs: Int)

    fun setLockMask(mask: Int, lock: Boolean)

    fun canBeActivated(): Boolean

    fun canBeScheduled(): Boolean
}
