/*
 * Links the group invite window to the Redux store in both directions. A server show call stores
 * the friend and clan ids that are allowed to invite. Group actions in the store make the model
 * call server.prepareToShow when the local player leads. Handlers exist only between objectLoaded
 * and objectUnloaded, and they are keyed on this model.
 */
package tanks.client.html5.lobby.models.matchmaking

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.battleselect.model.matchmaking.group.invitewindow.GroupInviteWindowModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.invitewindow.IGroupInviteWindowModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.invitewindow.MatchMakingUserInfo

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions

class GroupInviteWindowModel(
    val gateway: ReduxToModelGateway<TOState>
) : GroupInviteWindowModelBase(), IGroupInviteWindowModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun show(allowedFromFriends: List<Long>, allowedFromClan: List<Long>) {
        // toSet drops duplicate ids. Friends and clan are dispatched as two separate actions, so
        // listeners can see the friends update before the clan update.
        gateway.dispatch(MatchmakingGroupActions.SetAllowedFromFriends(allowedFromFriends.toSet()))
        gateway.dispatch(MatchmakingGroupActions.SetAllowedFromClan(allowedFromClan.toSet()))
    }

    override fun setAvailableToInviteUsers(friends: List<MatchMakingUserInfo>) {
    }

    override fun objectLoaded() {
        // Ask the server to prepare the window whenever the local player leads the group
        gateway.subscribe(this) {
            add(MatchmakingGroupActions.InitMatchmakingGroup::class) {
                // Uses the members carried by the incoming action, not the store state, to decide.
                if (MatchmakingGroupActions.isLocalAndLeader(it.members)) {
                    server.prepareToShow()
                }
            }
            add(MatchmakingGroupActions.UpdateAllowedGroupUsers::class) {
                // Reads the members from the current store state rather than from the action.
                if (MatchmakingGroupActions.isLocalAndLeader(gateway.store.state.matchmakingGroup.members)) {
                    server.prepareToShow()
                }
            }
        }
    }

    override fun objectUnloaded() {
        // Removes the handlers added in objectLoaded, so no prepareToShow is sent after the
        // unload.
        gateway.unsubscribe(this)
    }

}
