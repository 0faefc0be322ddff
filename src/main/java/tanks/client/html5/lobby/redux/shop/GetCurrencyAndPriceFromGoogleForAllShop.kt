/*
 * Thunk that collects the keys of all shop items as strings and dispatches InitPriceForShopItems
 * with them; the callback it passes dispatches ApplyInitShop.
 */
package tanks.client.html5.lobby.redux.shop

import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk

internal class GetCurrencyAndPriceFromGoogleForAllShop : Thunk<Unit>(
    { store: Store<TOState> ->
        val ids = store.state.shop.shopItems.items.keys.map { it.toString() }
        store.dispatch(
            InitPriceForShopItems(
                ids
            ) {
                store.dispatch(ApplyInitShop())
            }
        )
    }
)
