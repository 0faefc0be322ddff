/*
 * Connects the server's user country model with the lobby's Redux store in both directions. On
 * load it subscribes to two store actions. A shop country choice becomes a server call that sets
 * the payment country, and a locale check becomes a server check of the user's payment country. It
 * then dispatches the initial location-check flag. Server requests to ask for the user's country
 * or to open the payment window become store actions.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.usercountry.IUserCountryModelBase
import projects.tanks.multiplatform.panel.model.usercountry.UserCountryModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.shop.CheckLocale
import tanks.client.html5.lobby.redux.shop.InitLocationCheck
import tanks.client.html5.lobby.redux.shop.RequestUserCountry
import tanks.client.html5.lobby.redux.shop.SetShopCountry
import tanks.client.html5.lobby.redux.shop.ShowPaymentWindow

class UserCountryModel(private val gateway: ReduxToModelGateway<TOState>) : UserCountryModelBase(), IUserCountryModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(SetShopCountry::class) { server.setCurrentPaymentCountry(it.countryCode) }
            add(CheckLocale::class) { server.checkUserPaymentCountry() }
        }

        // Sent after the subscription is set up, carrying the initParam flag that tells the store
        // whether location checks are enabled.
        gateway.dispatch(InitLocationCheck(initParam.locationCheckEnabled))
    }

    /**
     * Uses this instance, the same key given to subscribe on load, so SetShopCountry and
     * CheckLocale stop reaching the server once the object unloads.
     */
    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

    override fun requestUserCountry(defaultCountryCode: String?) {
        gateway.dispatch(RequestUserCountry())
    }

    override fun showPaymentWindow() {
        gateway.dispatch(ShowPaymentWindow())
    }
}
