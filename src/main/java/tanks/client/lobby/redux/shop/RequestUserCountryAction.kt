/*
 * Sets the shop country from the default locale's country code, which may be empty, and then
 * dispatches the action that shows the payment window.
 */
package tanks.client.lobby.redux.shop

import com.minofen.redux.Store
import java.util.Locale
import tanks.client.lobby.redux.TOState

object RequestUserCountry : (Store<TOState>) -> Unit {
    override fun invoke(store: Store<TOState>) {
        val locale = Locale.getDefault()
        val currentCountry = locale.country

        store.dispatch(SetShopCountry(currentCountry))
        store.dispatch(ShowPaymentWindow())
    }
}
