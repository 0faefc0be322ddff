/*
 * Thunk that asks the stored billing manager to consume the given purchase token asynchronously;
 * it is skipped when no manager is stored.
 */
package tanks.client.html5.lobby.redux.shop

import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk

class ConsumePurchase(
    val token: String
) : Thunk<Unit>(
    { store: Store<TOState> ->
        store.state.shop.billingManager?.consumeAsync(token)
    }
)
