/*
 * When billing is available, requests currencies and prices for the whole shop, then selects the
 * configured initial category; otherwise it dispatches nothing.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.shop.redux.InitDefaultCategory

class InitShop() : Thunk<Unit>({ store ->
    if (store.state.shop.isBillingAvailable) {
        store.dispatch(GetCurrencyAndPriceFromGoogleForAllShop())
        store.dispatch(InitDefaultCategory(store.state.shop.initShopCategory))
    }
})
