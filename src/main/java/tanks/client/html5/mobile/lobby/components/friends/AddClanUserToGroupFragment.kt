package tanks.client.html5.mobile.lobby.components.friends

import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions

/**
 * Clan members who may be invited to the group; AddClanUserToGroupStateMapper picks them.
 */
class AddClanUserToGroupFragment : AddToGroupFragment(AddClanUserToGroupStateMapper) {
    override fun onStart() {
        // Like AddFriendsToGroupFragment: a fresh allowed-users list on every start.
        store.dispatch(MatchmakingGroupActions.UpdateAllowedGroupUsers)
        super.onStart()
    }
}
