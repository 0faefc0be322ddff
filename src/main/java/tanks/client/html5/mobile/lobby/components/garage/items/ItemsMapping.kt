/*
 * Builds the garage list's State from the store. It takes the current category's items in the
 * order selectByCategorySorted returns and maps each composite item to a flat GarageItem.
 * Selection, new marks, and buy data are all taken from the same store snapshot.
 */
package tanks.client.html5.mobile.lobby.components.garage.items

import com.minofen.redux.Store

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

import tanks.client.html5.lobby.redux.TOState

fun mapStoreToGarageItems(store: Store<TOState>, prevState: GarageListItemsFragment.State?): GarageListItemsFragment.State {
    val state = store.state
    // This is null when no item is current or the id does not resolve.
    val currentItem = state.garage.currentItemId?.let { id -> state.garage.items.getCompositeItemById(id) }
    val newItems = state.garage.items
        .selectByCategorySorted(state.garage.currentCategory)
        .filter {
            // In the SPECIAL category only containers are kept. Every other category keeps all its
            // items.
            state.garage.currentCategory != ItemViewCategoryEnum.SPECIAL ||
                    it.current.category == ItemCategoryEnum.CONTAINER
        }
        .map { item ->
            val current = item.current
            // Only resistance modules carry their property list. Every other category gets null.
            val resistanceModuleProps = if (current.category == ItemCategoryEnum.RESISTANCE_MODULE) {
                current.upgradeableParams.properties.map { it.property }
            } else {
                null
            }
            GarageItem(itemId = current.id,
                category = current.category,
                viewCategory = current.viewCategory,
                preview = current.preview,
                name = current.fullName,
                modificationIndex = current.modification?.modificationIndex?.toInt(),
                isSelected = currentItem == item,
                isMounted = item.anyMounted,
                isBuyable = state.garage.items.isBuyable(current.id),
                isCountable = current.countable,
                endUpgradeTime = current.upgradeableParams.endUpgradeTime,
                count = current.count,
                protectionProperty = resistanceModuleProps,
                purchaseData = state.garage.items.getPurchaseData(current.id, 1),
                isUpgradeable = current.upgradeableParams.properties.isNotEmpty(),
                isNew = state.garage.newItems[current.viewCategory]?.contains(current.id) == true && currentItem != item
            )
        }
    return GarageListItemsFragment.State(newItems, state.garage.currentCategory)
}
