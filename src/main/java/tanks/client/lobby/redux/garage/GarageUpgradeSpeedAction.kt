/*
 * Thunk that ignores expectedPrice and at once dispatches GarageFinishUpgrade for the item, which
 * cancels any scheduled upgrade task.
 */
package tanks.client.lobby.redux.garage

import tanks.client.lobby.redux.Thunk

data class GarageUpgradeSpeedAction(
    val item: GarageItem,
    val expectedPrice: Int
) : Thunk<Unit>({ store ->
    store.dispatch(GarageFinishUpgrade(
        item
    ))
})
