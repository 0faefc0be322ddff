package tanks.client.html5.mobile.hud.inventory

import alternativa.tanks.models.inventory.SupplyType

/**
 * The supply that an inventory item object stands for.
 */
interface IInventoryItem {
    fun getSupplyType(): SupplyType
}
