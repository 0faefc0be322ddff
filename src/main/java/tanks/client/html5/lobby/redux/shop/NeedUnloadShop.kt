/*
 * Unloads the shop only when neither a payment nor a billing operation is in progress; otherwise
 * it does nothing.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.lobby.redux.middlewares.Thunk

class NeedUnloadShop : Thunk<Unit>({ store ->
    val state = store.state.shop
    if (!state.isPaymentProcessing && !state.isBillingProcessing) {
        store.dispatch(UnLoadShop())
    }
})
