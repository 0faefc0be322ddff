/*
 * Thunk that asks the stored billing manager for a purchase asynchronously and dispatches
 * CheckForConsumeTokens with the result; a null manager makes it a no-op.
 */
package tanks.client.html5.lobby.redux.shop

import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk

class CheckPayment : Thunk<Unit>(
    { store: Store<TOState> ->
        store.state.shop.billingManager?.getPurchaseAsync {
            store.dispatch(CheckForConsumeTokens(it))
        }
    }
)
