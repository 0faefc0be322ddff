/*
 * Forwards the lobby's remote user data subscriptions from the Redux store to the server. While
 * the model is loaded, a store subscription keyed by this instance turns each subscribe or
 * unsubscribe action into the matching server call, passing the action's user id field along.
 * Unloading removes that subscription, so later actions no longer reach the server.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.tanksservices.model.listener.IUserNotifierModelBase
import projects.tanks.multiplatform.tanksservices.model.listener.UserNotifierModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataAction

class UserNotifierModel(val gateway: ReduxToModelGateway<TOState>): UserNotifierModelBase(), IUserNotifierModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(RemoteUserDataAction.SubscribeUpdateUserData::class) { server.subscribe(it.userId) }
            add(RemoteUserDataAction.UnsubscribeUpdateUserData::class) { server.unsubscribe(it.usersId) }
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
