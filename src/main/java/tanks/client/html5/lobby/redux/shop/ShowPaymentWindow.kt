/*
 * Dispatches LoadShop using the category, shop item and garage item held as initial values in shop
 * state.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.lobby.redux.middlewares.Thunk

class ShowPaymentWindow : Thunk<Unit>({ store ->
    val shopState = store.state.shop
    store.dispatch(
        LoadShop(
            shopState.initShopCategory,
            shopState.initShopItemId,
            shopState.initGarageItemId
        )
    )
})
