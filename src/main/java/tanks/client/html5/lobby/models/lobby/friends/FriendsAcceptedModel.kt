/*
 * Feeds the accepted-friends list in the Redux store from server events. On load it adds the
 * initial user ids in one batch. Later single additions reuse the same batch action with a
 * one-element list, and removals go one id at a time.
 */
package tanks.client.html5.lobby.models.lobby.friends

import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.users.model.friends.accepted.FriendsAcceptedModelBase
import projects.tanks.multiplatform.users.model.friends.accepted.IFriendsAcceptedModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendsActions

class FriendsAcceptedModel(val gateway: ReduxToModelGateway<TOState>):FriendsAcceptedModelBase(), IFriendsAcceptedModelBase, ObjectLoadListener {
    override fun objectLoaded() {
        gateway.dispatch(FriendsActions.AddUsersToAccepted(initParam.users))
    }

    override fun onAdding(userId: Long) {
        gateway.dispatch(FriendsActions.AddUsersToAccepted(listOf(userId)))
    }

    override fun onRemoved(userId: Long) {
        gateway.dispatch(FriendsActions.RemoveUserFromAccepted(userId))
    }
}
