/*
 * Unloads the shop, then loads it with all-null arguments. Nothing happens while a payment or
 * billing operation is in progress.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.lobby.redux.middlewares.Thunk

class ReloadShop: Thunk<Unit>({ store ->
    val state = store.state.shop
    if (!state.isPaymentProcessing && !state.isBillingProcessing) {
        store.dispatch(UnLoadShop())
        store.dispatch(LoadShop())
    }
})
