/*
 * Thunk that announces newly received garage items. It first dispatches one notification with
 * every item's category, then one AddNewItem per item. Last, for each category it merges the item
 * ids into persistent string-set storage keyed by the category name.
 */
package tanks.client.html5.lobby.redux.section

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo
import tanks.client.html5.lobby.redux.garage.AddNewItem
import tanks.client.html5.lobby.redux.middlewares.Thunk

data class AddNewGarageItem(val items: List<GarageItemInfo>) : Thunk<Unit>(implementation@{ store ->
    store.dispatch(ShowNewGarageItem(items.map(GarageItemInfo::itemViewCategory)))

    /**
     * Grouping the ids by category means storage is written once per category, and the sets drop
     * duplicate ids.
     */
    val categoryToItems = HashMap<ItemViewCategoryEnum, MutableSet<Long>>()

    items.forEach {
        categoryToItems.getOrPut(it.itemViewCategory) { HashSet() }.add(it.garageItemId)
        store.dispatch(AddNewItem(it.itemViewCategory, it.garageItemId))
    }

    val editor = storageService.storage.edit()
    categoryToItems.forEach { (category, ids) ->
        val storageKey = category.name
        val currentIds = getNewItemsIdFromStorage(storageKey)
        val stringIds = ids.map(Long::toString)

        // The union with the ids already stored keeps earlier new items, and each category's
        // change is applied at once.
        editor.putStringSet(storageKey, (currentIds.map(Long::toString) + stringIds).toSet()).apply()
    }
})
