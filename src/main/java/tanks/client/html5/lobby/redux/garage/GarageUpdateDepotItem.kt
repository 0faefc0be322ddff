/*
 * Thunk that syncs a depot item's count. If the id is missing from the depot, it adds a copy of
 * the market entry with the new count; otherwise it updates the count or removes the item.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk

data class GarageUpdateDepotItem(val itemId: Long, val count: Int) : Thunk<Unit>({ store: Store<TOState> ->
    val item = store.state.garage.itemsOnDepot.firstOrNull { it.id == itemId }
    if (item == null) {
        val marketItem = store.state.garage.itemsOnMarket.firstOrNull { it.id == itemId }
        // An id found in neither the depot nor the market list is ignored.
        marketItem?.let {
            store.dispatch(GarageAddItemToDepot(it.copy(count = count)))
        }
    } else {
        // A zero or negative count removes the item. The update uses the entry from the full items
        // list rather than the depot copy.
        if (count > 0) {
            store.dispatch(GarageUpdateItemCount(store.state.garage.items.getItemById(itemId), count))
        } else {
            store.dispatch(GarageRemoveItemFromDepot(item.copy(count = count)))
        }
    }
})
