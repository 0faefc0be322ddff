/*
 * While the object is loaded, this model takes LoginOrRegisterWithVK actions dispatched through
 * the Redux gateway and passes their token to server.login. objectLoaded opens the subscription
 * and objectUnloaded closes it, and both use this instance as the key.
 */
package tanks.client.html5.lobby.models.entrance.networks

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.entrance.model.entrance.vkontakte.IVkontakteEntranceModelBase
import projects.tanks.multiplatform.entrance.model.entrance.vkontakte.VkontakteEntranceModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.LoginByExternalNetworkActions

class VkontakteEntranceModel(
    val gateway: ReduxToModelGateway<TOState>
) : VkontakteEntranceModelBase(), IVkontakteEntranceModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(LoginByExternalNetworkActions.LoginOrRegisterWithVK::class) {
                // The token is forwarded unchanged, so any checking of it happens on the server
                // side of login.
                server.login(it.token)
            }
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
