/*
 * Keeps the newly accepted friends list in the Redux store and sends the UI's removal requests
 * back to the server. On load it registers a handler keyed on this model, then seeds the store
 * with the initial users. Server add and remove events then update the store, and unloading drops
 * the handler.
 */
package tanks.client.html5.lobby.models.lobby.friends

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.users.model.friends.acceptednotificator.FriendsAcceptedNotificatorModelBase
import projects.tanks.multiplatform.users.model.friends.acceptednotificator.IFriendsAcceptedNotificatorModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendsActions

class FriendsAcceptedNotificatorModel(val gateway: ReduxToModelGateway<TOState>):FriendsAcceptedNotificatorModelBase(), IFriendsAcceptedNotificatorModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(FriendsActions.SendRequestRemoveUsersFromNewAccepted::class) {
                // This handler only tells the server; the store entry is removed by onRemoved, not
                // here.
                server.remove(it.userId)
            }
        }
        gateway.dispatch(FriendsActions.AddUsersToNewAccepted(initParam.users))
    }

    override fun onAdding(userId: Long) {
        // A single id is wrapped in a list so it can use the same batch action as the initial
        // load.
        gateway.dispatch(FriendsActions.AddUsersToNewAccepted(listOf(userId)))
    }

    override fun onRemoved(userId: Long) {
        gateway.dispatch(FriendsActions.RemoveUserFromNewAccepted(userId))
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
