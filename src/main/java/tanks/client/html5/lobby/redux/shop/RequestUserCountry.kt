/*
 * Thunk that stores the default locale's country as the shop country, then dispatches the action
 * that shows the payment window.
 */
package tanks.client.html5.lobby.redux.shop

import java.util.Locale
import tanks.client.html5.lobby.redux.middlewares.Thunk

class RequestUserCountry : Thunk<Unit>({store ->
    val countryCode = Locale.getDefault().country
    store.dispatch(SetShopCountry(countryCode = countryCode))
    store.dispatch(ShowPaymentWindow())
})
