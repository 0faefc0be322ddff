/*
 * Keeps the new incoming friend-request list in the Redux store and sends the UI's removal
 * requests to the server. Unlike the accepted notificator, a removal request here carries several
 * ids, and the server is called once for each. Server removal events reach the store as a
 * one-element list.
 */
package tanks.client.html5.lobby.models.lobby.friends

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.users.model.friends.incomingnotificator.FriendsIncomingNotificatorModelBase
import projects.tanks.multiplatform.users.model.friends.incomingnotificator.IFriendsIncomingNotificatorModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendsActions

class FriendsIncomingNotificatorModel(val gateway: ReduxToModelGateway<TOState>):FriendsIncomingNotificatorModelBase(), IFriendsIncomingNotificatorModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(FriendsActions.SendRequestRemoveUsersFromNewIncoming::class) {
                // The ids are converted with toLong before sending. For example, a request with
                // three ids makes three separate server.remove calls. The store is not changed
                // here.
                it.usersId.forEach { server.remove(it.toLong()) }
            }
        }
        gateway.dispatch(FriendsActions.AddUsersToNewIncoming(initParam.users))
    }

    override fun onAdding(userId: Long) {
        gateway.dispatch(FriendsActions.AddUsersToNewIncoming(listOf(userId)))
    }

    override fun onRemoved(userId: Long) {
        // Wraps the one id in a list because this removal action takes several ids.
        gateway.dispatch(FriendsActions.RemoveUsersFromNewIncoming(listOf(userId)))
    }

    override fun objectUnloaded() {
        // Drops the removal-request handler registered on load.
        gateway.unsubscribe(this)
    }
}
