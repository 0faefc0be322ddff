/*
 * Relays GaragePaintFit actions from the Redux store to the server while the object is loaded.
 * Loading subscribes through the gateway, and unloading removes that subscription.
 */
package tanks.client.html5.lobby.models.g2

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.garage.models.item.fitting.IItemFittingModelBase
import projects.tanks.multiplatform.garage.models.item.fitting.ItemFittingModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.GaragePaintFit

class ItemFittingModel (private val gateway: ReduxToModelGateway<TOState>) : ItemFittingModelBase(), IItemFittingModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        gateway.subscribeObject(this) {
            add(GaragePaintFit::class) {
                // Each GaragePaintFit action triggers one server fit call, and no data is read
                // from the action.
                server.fit()
            }
        }
    }

    override fun objectUnloaded() {
        // Passes the same instance that objectLoaded subscribed with, so after unload no further
        // fit calls reach the server.
        gateway.unsubscribeObject(this)
    }
}
