/*
 * While the object is loaded, this model takes LoginOrRegisterWithGoogle actions dispatched
 * through the Redux gateway and passes their token to server.login. objectLoaded opens the
 * subscription and objectUnloaded closes it, and both use this instance as the key.
 */
package tanks.client.html5.lobby.models.entrance.networks

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.entrance.model.entrance.google.GoogleEntranceModelBase
import projects.tanks.multiplatform.entrance.model.entrance.google.IGoogleEntranceModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.LoginByExternalNetworkActions

class GoogleEntranceModel(
    val gateway: ReduxToModelGateway<TOState>
) : GoogleEntranceModelBase(), IGoogleEntranceModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(LoginByExternalNetworkActions.LoginOrRegisterWithGoogle::class) {
                server.login(it.token)
            }
        }
    }

    /**
     * It unsubscribes with the same key used in objectLoaded, so later Google login actions no
     * longer reach server.
     */
    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
