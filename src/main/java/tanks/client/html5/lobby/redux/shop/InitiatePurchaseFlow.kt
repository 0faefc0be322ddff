/*
 * Starts an in-app purchase for one item unless billing is already processing, passing the id as a
 * string along with the user's uid.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.lobby.redux.middlewares.Thunk

data class InitiatePurchaseFlow(val itemId: Long) : Thunk<Unit>({ store ->
    if (!store.state.shop.isBillingProcessing) {
        store.dispatch(StartBillingProcessing())
        store.state.shop.billingManager?.initiatePurchaseFlow(itemId.toString(), "inapp", store.state.user.uid)
    }
})
