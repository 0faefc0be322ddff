/*
 * Forwards the server's special-offer-loaded notification into the Redux store as an action. It
 * keeps no state apart from the gateway.
 */
package tanks.client.html5.lobby.models.payment

import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.payment.loader.IShopItemLoaderForAndroidModelBase
import projects.tanks.multiplatform.panel.model.payment.loader.ShopItemLoaderForAndroidModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.specialoffer.SpecialOfferAction

class ShopItemLoaderForAndroidModel(
    val gateway: ReduxToModelGateway<TOState>
) : ShopItemLoaderForAndroidModelBase(), IShopItemLoaderForAndroidModelBase {
    override fun specialOfferLoaded() {
        // A new action instance is created on each call, so repeated notifications each reach the
        // store.
        gateway.dispatch(SpecialOfferAction.OnSpecialOfferLoaded())
    }
}
