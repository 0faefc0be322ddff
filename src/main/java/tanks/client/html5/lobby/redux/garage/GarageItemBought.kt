/*
 * Thunk that applies a purchase in a fixed order: it records the price and count, updates the
 * user's holdings and selects the item. Then it runs follow-ups by item kind: mounting, placing a
 * resistance module, taking its group off sale and reapplying a paint preview.
 */
package tanks.client.html5.lobby.redux.garage

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import tanks.client.html5.lobby.redux.home.GaragePreviewActions
import tanks.client.html5.lobby.redux.middlewares.Thunk

data class GarageItemBought(val item: GarageItem, val count: Int, val expectedPrice: Int) : Thunk<Unit>({ store ->
    store.dispatch(GarageItemBoughtApply(item, count, expectedPrice))
    store.dispatch(GarageItemUserApply(item, count))
    store.dispatch(GarageSelectItem(item.id))
    if (item.mountable) {
       store.dispatch(GarageItemMounted(item))
    }
    if (item.category == ItemCategoryEnum.RESISTANCE_MODULE) {
        // Read after the earlier dispatches have run; when no slot is free, nothing is mounted.
        val mountIndex = store.state.garage.items.getAvailableMountIndexForResistance(item)
        if (mountIndex != null) {
            store.dispatch(GarageResistanceMount(item, mountIndex))
        }
    }
    if (item.group != null) {
        val group = store.state.garage.items.items
        // The filter also matches the bought item itself.
        val itemsInsideGroup = group
                .filter {
                    it.group == item.group
                }
        store.dispatch(RemoveFromSale(itemsInsideGroup))
    }
    if (item.category == ItemCategoryEnum.PAINT) {
        val paintPreview = store.state.garagePreview.paintPreview
        if (paintPreview != null) {
            store.dispatch(GaragePreviewActions.SetPaint(paintPreview))
        }
    }
})
