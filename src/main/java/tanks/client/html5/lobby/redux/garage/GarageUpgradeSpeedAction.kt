/*
 * Thunk that dispatches GarageUpgradeSpeedApply for its item, giving callers outside the module a
 * public route to that internal action.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk

data class GarageUpgradeSpeedAction(val item: GarageItem, val expectedPrice: Int) : Thunk<Unit>({ store: Store<TOState> -> store.dispatch(GarageUpgradeSpeedApply(item)) })
