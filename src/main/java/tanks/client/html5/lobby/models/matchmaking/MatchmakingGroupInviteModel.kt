/*
 * Connects matchmaking group invites between the Redux store and the server. Invite actions
 * dispatched in the UI become server calls, and server callbacks become store actions. The
 * subscription is opened in objectLoaded and closed in objectUnloaded, with this instance as its
 * key, so UI actions reach the server only between those two calls. All four reject callbacks
 * dispatch the same RejectedInviteToGroup action and differ only in the ReasonReject value, which
 * lets the store tell why an invite failed.
 */
package tanks.client.html5.lobby.models.matchmaking

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battleselect.model.matchmaking.grouplifecycle.invite.IMatchmakingGroupInviteModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.grouplifecycle.invite.MatchmakingGroupInviteModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.AcceptInvite
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.AcceptedInviteToGroup
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.Invite
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.InvitedToGroup
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.RejectInvite
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.RejectedInviteToGroup
import tanks.client.html5.lobby.redux.matchmaking.ReasonReject

class MatchmakingGroupInviteModel(val gateway: ReduxToModelGateway<TOState>) : MatchmakingGroupInviteModelBase(), IMatchmakingGroupInviteModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        // Registers one handler per action class, where each handler only forwards the action's id
        // to the matching server method.
        gateway.subscribe(this) {
            // Accept and reject send the action's localUserId field, while Invite below sends the
            // invited userId.
            add(AcceptInvite::class) { server.accept(it.localUserId) }
            add(RejectInvite::class) { server.reject(it.localUserId) }
            add(Invite::class) { server.sendInvite(it.userId) }
        }
    }
    override fun accepted(user: Long) {
        gateway.dispatch(AcceptedInviteToGroup(user))
    }
    override fun rejectInvitationToGroupDisabled(user: Long) {
        gateway.dispatch(RejectedInviteToGroup(user, ReasonReject.INVITATION_DISABLED))
    }
    override fun rejectUserAlreadyInGroup(user: Long) {
        gateway.dispatch(RejectedInviteToGroup(user, ReasonReject.ALREADY_IN_GROUP))
    }
    override fun rejectUserOffline(user: Long) {
        gateway.dispatch(RejectedInviteToGroup(user, ReasonReject.OFFLINE))
    }
    override fun rejected(user: Long) {
        gateway.dispatch(RejectedInviteToGroup(user, ReasonReject.REJECT))
    }
    /**
     * The server calls this inbound with the leader's id, so the invite is announced to the store
     * as InvitedToGroup.
     */
    override fun sendInvite(leader: Long) {
        gateway.dispatch(InvitedToGroup(leader))
    }
    override fun objectUnloaded() {
        // Passes the same instance that was used as the key in subscribe, so these handlers are
        // the ones removed.
        gateway.unsubscribe(this)
    }
}
