/*
 * Bridges Android payments between the lobby's Redux store and the server. While the object is
 * loaded, MakePayment, ConsumeSuccess and CheckForConsumeTokens actions are forwarded as server
 * calls with their fields. A consume request from the server comes back into the store as a
 * ConsumePurchase action. The subscription starts in objectLoaded and ends in objectUnloaded, and
 * both are keyed by this model instance.
 */
package tanks.client.html5.lobby.models.payment

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.payment.modes.android.AndroidPayModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.android.IAndroidPayModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.shop.CheckForConsumeTokens
import tanks.client.html5.lobby.redux.shop.ConsumePurchase
import tanks.client.html5.lobby.redux.shop.ConsumeSuccess
import tanks.client.html5.lobby.redux.shop.MakePayment

class AndroidPayModel(
        private val gateway: ReduxToModelGateway<TOState>
) : AndroidPayModelBase(), IAndroidPayModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        gateway.subscribe(this) {
            add<MakePayment> { server.makePayment(it.tokenId, it.itemId, it.currency) }
            add<ConsumeSuccess> { server.consumeSuccess(it.token) }
            add<CheckForConsumeTokens> { server.checkForConsumeTokens(it.purchaseData) }
        }
    }

    override fun consume(token: String) {
        // Only dispatches the token; the actual consume is left to store code that handles
        // ConsumePurchase.
        gateway.dispatch(ConsumePurchase(token))
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

}
