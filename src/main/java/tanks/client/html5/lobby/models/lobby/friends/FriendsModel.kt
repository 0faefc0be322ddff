/*
 * Links the lobby's Redux friends state to the server friends model in both directions. On load,
 * user actions such as remove, reject, reject all, accept and send request become server calls,
 * and the server-supplied limits are pushed into the store. Server callbacks return as
 * notification actions dispatched to the store.
 */
package tanks.client.html5.lobby.models.lobby.friends

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.users.model.friends.FriendsModelBase
import projects.tanks.multiplatform.users.model.friends.IFriendsModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendsActions

class FriendsModel(val gateway: ReduxToModelGateway<TOState>) : FriendsModelBase(), IFriendsModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(FriendsActions.RemoveFriend::class) { action ->
                server.breakItOff(action.userId)
            }
            add(FriendsActions.RejectRequest::class) { action ->
                server.reject(action.userId)
            }
            // RejectAllRequests carries no payload, so the handler ignores the action argument.
            add(FriendsActions.RejectAllRequests::class) { server.rejectAll() }
            add(FriendsActions.AcceptedRequest::class) { action ->
                server.accept(action.userId)
            }
            // There are two request paths: a string uid goes to addByUid, while
            // SendRequestToFriends sends the numeric userId to add.
            add(FriendsActions.FriendRequestByUid::class) { server.addByUid(it.uid) }
            add(FriendsActions.SendRequestToFriends::class) { server.add(it.userId) }
        }
        // Limits are read from initParam at load time and copied into the store as one SetLimits
        // action, with the accepted limit first.
        gateway.dispatch(FriendsActions.SetLimits(initParam.acceptedLimit, initParam.incomingLimit))
    }

    override fun objectUnloaded() {
        // Drops the handlers registered under this instance, so later friends actions no longer
        // reach this server object.
        gateway.unsubscribe(this)
    }

    override fun alreadyInAcceptedFriends(uid: String) {
        gateway.dispatch(FriendsActions.ShowNotificationAlreadyInAcceptedFriends(uid))
    }

    /**
     * Unlike the other notifications, this one carries the numeric userId alongside the uid.
     */
    override fun alreadyInIncomingFriends(uid: String, userId: Long) {
        gateway.dispatch(FriendsActions.ShowNotificationAlreadyInIncomingFriends(uid, userId))
    }

    override fun alreadyInOutgoingFriends(uid: String) {
        gateway.dispatch(FriendsActions.ShowNotificationAlreadyInOutgoingFriends(uid))
    }

    override fun incomingLimitExceeded() {
        gateway.dispatch(FriendsActions.ShowNotificationIncomingLimitExceeded)
    }

    override fun acceptedLimitExceeded(uid: String) {
        gateway.dispatch(FriendsActions.ShowNotificationAcceptedLimitExceeded(uid))
    }

    override fun yourAcceptedLimitExceeded() {
        gateway.dispatch(FriendsActions.ShowNotificationYourAcceptedLimitExceeded)
    }

    override fun acceptSuccess(userId: Long) {
    }
}
