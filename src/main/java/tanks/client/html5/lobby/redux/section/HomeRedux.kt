/*
 * Reduces home-screen notification actions into a new HomeScreen copy, and reads a category's
 * stored new-item ids as longs. Unknown actions return the same state. A storage read drops the
 * whole key if any entry fails to parse.
 */
package tanks.client.html5.lobby.redux.section

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

fun homeReducer(action: Any, home: HomeScreen): HomeScreen =
    when (action) {
        is ShopNotification -> {
            home.copy(shopNotification = action.enable)
        }
        is AddNewItemNotification -> {
            // Set semantics: adding a category that is already present changes nothing.
            home.copy(newItemsNotification = home.newItemsNotification + action.category)
        }
        is RemoveNewItemNotification -> {
            home.copy(newItemsNotification = home.newItemsNotification - action.category)
        }
        is SaveAvailableUpgradeItem -> {
            home.copy(availableUpgradeNotification = action.availableUpgradeItems, upgradesReceivedAt = action.receivedAt)
        }
        is ShowGarageNotification -> {
            // Map plus replaces any earlier data for the same category.
            home.copy(garageNotification = home.garageNotification + (action.category to action.data))
        }
        is HideGarageNotification -> {
            home.copy(garageNotification = home.garageNotification - action.category)
        }
        else -> home
    }

fun getNewItemsIdFromStorage(category: ItemViewCategoryEnum): MutableSet<Long> {
    return getNewItemsIdFromStorage(category.name)
}

/**
 * A missing key yields an empty set through the default.
 */
fun getNewItemsIdFromStorage(categoryKey: String): MutableSet<Long> {
    val storage = storageService.storage
    return storage
        .getStringSet(categoryKey, HashSet())
        .map {
            try {
                it.toLong()
            } catch (e: NumberFormatException) {
                // A corrupt entry invalidates the whole stored set for this category
                storage.edit().remove(categoryKey).apply()
                // Non-local return: this exits getNewItemsIdFromStorage itself with an empty set,
                // not just the map lambda.
                return HashSet()
            }
        }
        .toMutableSet()
}
