/*
 * Thunk that dispatches ApplyFinishPaymentProcessing first, then unloads the shop if it is not
 * loaded; it reads the state after the first dispatch has run.
 */
package tanks.client.html5.lobby.redux.shop

import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk

class FinishPaymentProcessing : Thunk<Unit>(
    { store: Store<TOState> ->
        store.dispatch(ApplyFinishPaymentProcessing())
        if (!store.state.shop.isLoaded) store.dispatch(UnLoadShop())
    }
)
