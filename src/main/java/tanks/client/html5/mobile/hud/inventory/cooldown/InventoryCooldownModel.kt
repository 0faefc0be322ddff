package tanks.client.html5.mobile.hud.inventory.cooldown

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.objects.tank.components.ActivateDependentCooldownMessage
import alternativa.tanks.battle.objects.tank.components.CooldownActivatedMessage
import alternativa.tanks.battle.objects.tank.components.ResetCooldownMessage
import alternativa.tanks.battle.objects.tank.components.StopCooldownMessage
import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.tank.TankTag
import projects.tanks.multiplatform.battlefield.models.inventory.cooldown.DependedCooldownItem
import projects.tanks.multiplatform.battlefield.models.inventory.cooldown.IInventoryCooldownModelBase
import projects.tanks.multiplatform.battlefield.models.inventory.cooldown.InventoryCooldownModelBase
import tanks.client.html5.mobile.hud.inventory.IInventoryItem

/**
 * Passes the server's cooldowns of an inventory item object on to the local tank, whose
 * InventoryComponent shows them on the supply slot of the item's type.
 */
class InventoryCooldownModel : InventoryCooldownModelBase(), IInventoryCooldownModelBase {
    private val battleService: BattleService by ServiceDelegate(BattleService::class)

    override fun activateCooldown(duration: Int) {
        sendToLocalTank(CooldownActivatedMessage(Model.currentObject.supplyType, duration))
    }

    /**
     * Each depended item names another item object of the same space; one that is not loaded
     * is skipped.
     */
    override fun activateDependentCooldown(dependedItems: List<DependedCooldownItem>) {
        val space = Model.currentObject.space
        for (item in dependedItems) {
            val itemObject = space.getObject(item.id) ?: continue
            sendToLocalTank(ActivateDependentCooldownMessage(itemObject.supplyType, item.duration))
        }
    }

    override fun ready() {
        sendToLocalTank(StopCooldownMessage(Model.currentObject.supplyType))
    }

    override fun setCooldownDuration(duration: Int) {
        sendToLocalTank(ResetCooldownMessage(Model.currentObject.supplyType, duration))
    }

    /**
     * Without a local tank in the world the message is dropped.
     */
    private fun sendToLocalTank(message: EntityMessage) {
        battleService.world.findEntityByTag(TankTag.Local)?.send(message)
    }

    private val IGameObject.supplyType
        get() = adapt(IInventoryItem::class).getSupplyType()
}
