/*
 * Acts only before the shop has loaded. With location checking on, it checks the country of the
 * default JVM locale; otherwise it shows the payment window directly.
 */
package tanks.client.html5.lobby.redux.shop

import java.util.Locale
import tanks.client.html5.lobby.redux.middlewares.Thunk

object InitShopBilling : Thunk<Unit>({ store ->
    if (!store.state.shop.isLoaded) {
        if (store.state.shop.locationCheckEnabled) {
            val locale = Locale.getDefault()
            val countryCode = locale.country
            store.dispatch(CheckLocale(countryCode))
        } else {
            store.dispatch(ShowPaymentWindow())
        }
    }
})
