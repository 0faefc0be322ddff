/*
 * Lists friends who can be invited to the matchmaking group. It builds the same State as the clan
 * mapper, but from allowedFromFriends instead.
 */
package tanks.client.html5.mobile.lobby.components.friends

import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataStorage

class AddFriendsToGroupFragment : AddToGroupFragment(
    { store, _ ->
        val allowed = store.state.matchmakingGroup.allowedFromFriends
        val users = store.state.remoteUserDataStorage.userIdToData.values.asSequence()
                .filter{ allowed.contains(it.userId) }
                .filter { RemoteUserDataStorage.isOnline(it) }
                .toSet()

        val members = store.state.matchmakingGroup.members.map { it.id }.toSet()
        val pendingInvitations = store.state.matchmakingGroup.pendingInvitationsUsers

        AddToGroupFragment.State(users, members, pendingInvitations)
    }
) {
    override fun onStart() {
        // Asks the store to refresh the allowed users before the base start logic runs.
        store.dispatch(MatchmakingGroupActions.UpdateAllowedGroupUsers)
        super.onStart()
    }
}
