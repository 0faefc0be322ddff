/*
 * Holds the whole garage screen state as one immutable data class. Every field has a default, so
 * Garage() is the empty, not yet loaded state: no items, no selection, weapon category shown and a
 * buy amount of one. Because it is a data class, equals and copy cover every constructor field,
 * including the item sets and maps.
 */
package tanks.client.html5.lobby.redux.garage

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import tanks.client.html5.lobby.redux.garage.item.device.Devices

data class Garage(
        val itemsOnDepot: Set<GarageItemObject> = emptySet(),
        val itemsOnMarket: Set<GarageItemObject> = emptySet(),
        val mountedItems: Set<GarageItemObject> = emptySet(),
        val skinsItems: Set<GarageItemObject> = emptySet(),
        val items: GarageItemsState = GarageItemsState(),

        val devices: Devices = Devices(),
        val garageObject: GarageObject? = null,
        val isLoaded: Boolean = false,

        val currentCategory: ItemViewCategoryEnum = DEFAULT_CATEGORY,
        val currentItemId: Long? = null,
        val selectAlterationId: Long? = null,
        val selectedSkinId: Long? = null,

        val inventoryBuyAmount: Int = 1,
        val newItems: Map<ItemViewCategoryEnum, Set<Long>> = emptyMap(),

        val resistanceReadyToMount: Boolean = false,
        val categoryToDelayMountTime: Map<ItemCategoryEnum, Long> = emptyMap(),
        val cooldownReduceEndTime: Long = 0L,
        val timeToReduceUpdateInMin: Int = 0
) {
    companion object {
        /**
         * Default for currentCategory, so a fresh Garage opens on the weapon view.
         */
        val DEFAULT_CATEGORY = ItemViewCategoryEnum.WEAPON
    }
}
