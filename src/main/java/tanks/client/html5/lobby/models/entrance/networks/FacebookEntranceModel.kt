/*
 * While the object is loaded, this model takes LoginOrRegisterWithFacebook actions dispatched
 * through the Redux gateway and passes their token to server.login. objectLoaded opens the
 * subscription and objectUnloaded closes it, and both use this instance as the key.
 */
package tanks.client.html5.lobby.models.entrance.networks

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.entrance.model.entrance.facebook.FacebookEntranceModelBase
import projects.tanks.multiplatform.entrance.model.entrance.facebook.IFacebookEntranceModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.LoginByExternalNetworkActions

class FacebookEntranceModel(
    val gateway: ReduxToModelGateway<TOState>
) : FacebookEntranceModelBase(), IFacebookEntranceModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        gateway.subscribe(this) {
            // The handler is matched by action class, so `it` is already typed and its token can
            // be read directly.
            add(LoginByExternalNetworkActions.LoginOrRegisterWithFacebook::class) {
                server.login(it.token)
            }
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
