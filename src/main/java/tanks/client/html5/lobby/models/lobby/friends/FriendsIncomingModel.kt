/*
 * Feeds the incoming friend-request list in the Redux store from server events. On load it adds
 * the initial user ids in one batch. Each later addition is sent as a one-element list through the
 * same action, and each removal goes by a single id.
 */
package tanks.client.html5.lobby.models.lobby.friends

import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.users.model.friends.incoming.FriendsIncomingModelBase
import projects.tanks.multiplatform.users.model.friends.incoming.IFriendsIncomingModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendsActions

class FriendsIncomingModel(val gateway: ReduxToModelGateway<TOState>):FriendsIncomingModelBase(), IFriendsIncomingModelBase, ObjectLoadListener {
    override fun objectLoaded() {
        gateway.dispatch(FriendsActions.AddUsersToIncoming(initParam.users))
    }

    override fun onAdding(userId: Long) {
        gateway.dispatch(FriendsActions.AddUsersToIncoming(listOf(userId)))
    }

    override fun onRemoved(userId: Long) {
        gateway.dispatch(FriendsActions.RemoveUserFromIncoming(userId))
    }
}
