/*
 * Thunk run when a kit is bought: it records the purchase, grants the kit item itself, then walks
 * the kit's children as found in garage state.
 */
package tanks.client.html5.lobby.redux.garage

import tanks.client.html5.lobby.redux.middlewares.Thunk

data class GarageKitBought(val item: GarageItem,
                           val count: Int,
                           val expectedPrice: Int) : Thunk<Unit>({ store ->
    store.dispatch(GarageKitBoughtApply(item, count, expectedPrice))

    store.dispatch(GarageItemUserApply(item, count))

    item.kit?.items?.forEach {
        val child = store.state.garage.items.getItemById(it.id)
        // Only unowned or countable children get their kit count; owned non-countable ones get
        // nothing more but can still be mounted below.
        if (!child.owned || child.countable) {
            store.dispatch(GarageItemUserApply(child, it.count))
        }

        if (it.mounted) store.dispatch(GarageItemMounted(child))
    }
})
