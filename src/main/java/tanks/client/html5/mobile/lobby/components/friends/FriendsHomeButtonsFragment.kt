/*
 * Renders the lobby's friends button, with a counter of new incoming requests, and two squad slots
 * for the matchmaking group. The constructor lambda turns store state into a State: the other
 * group members fill the slots, and the flags record whether a group exists and whether the local
 * user leads it. onViewCreated wires clicks to dispatch FriendsActions.Open for a section.
 * onChange then applies each new State to the views, and setFriendButtonData picks each slot's
 * look.
 */
package tanks.client.html5.mobile.lobby.components.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.minofen.redux.RState

import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MatchmakingUserData

import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.resource.RanksBitmaps
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.friends.FriendsSection
import tanks.client.html5.lobby.redux.matchmaking.ENABLE_GROUP_MIN_RANK
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions
import tanks.client.html5.mobile.lobby.components.R

class FriendsHomeButtonsFragment : ConnectedFragment<FriendsHomeButtonsFragment.State>(
    { store, _ ->
        val localId = store.state.user.id
        val groupMembers = store.state.matchmakingGroup.members
        /**
         * The local user is dropped, so the slots show only the others; with four members
         * including the local user, three remain, and only the first two are shown, while
         * getOrNull leaves a slot null when fewer than two remain.
         */
        val squadUsers = groupMembers.filter { it.id != localId }

        State(
            userRank = store.state.user.rank,
            notificationCounter = store.state.friends.newIncoming.size,
            squadUser1 = squadUsers.getOrNull(0),
            squadUser2 = squadUsers.getOrNull(1),
            isGroupExists = groupMembers.isNotEmpty(),
            isGroupLeader = MatchmakingGroupActions.isLocalAndLeader(groupMembers)
        )
    }
) {

    private val friendsButton: View by lazyView(R.id.friends_button)
    private val notificationCounter: TextView by lazyView(R.id.friends_button_counter)
    private val squadUser1View: FriendHomeButton by lazyView(R.id.squad_user1)
    private val squadUser2View: FriendHomeButton by lazyView(R.id.squad_user2)
    private val squadLabelContainer: View by lazyView(R.id.squad_label_container)

    data class State(
        val notificationCounter: Int,
        val squadUser1: MatchmakingUserData? = null,
        val squadUser2: MatchmakingUserData? = null,
        val userRank: Int,
        val isGroupExists: Boolean,
        val isGroupLeader: Boolean
    ) :
        RState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.friends_home_buttons, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        friendsButton.setOnClickListener {
            // A pending request count above zero opens the incoming section directly; otherwise
            // Open is dispatched with no section argument.
            if (state.notificationCounter > 0) {
                store.dispatch(FriendsActions.Open(FriendsSection.INCOMING_FRIENDS))
            } else {
                store.dispatch(FriendsActions.Open())
            }
        }
        // Both squad slots lead to the same group section, whatever state the slot shows.
        squadUser1View.setOnClickListener { openGroup() }
        squadUser2View.setOnClickListener { openGroup() }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun openGroup() {
        store.dispatch(FriendsActions.Open(FriendsSection.GROUP))
    }

    override fun onChange(state: State, oldState: State?) {
        val isGroupVisible = state.userRank >= ENABLE_GROUP_MIN_RANK
        squadUser1View.visible(isGroupVisible)
        squadUser2View.visible(isGroupVisible)
        squadLabelContainer.visible(isGroupVisible)
        notificationCounter.visible(state.notificationCounter > 0)
        notificationCounter.text = state.notificationCounter.toString()
        setFriendButtonData(squadUser1View, state.squadUser1)
        setFriendButtonData(squadUser2View, state.squadUser2)
    }

    // The group flags used in the fallback cases come from the fragment's state property, not from
    // a parameter.
    private fun setFriendButtonData(button: FriendHomeButton, user: MatchmakingUserData?) {
        when {
            user != null -> {
                button.showFriend()
                button.setRankIcon(RanksBitmaps.getBigRankResource(user.rank))
                button.setUid(user.uid)
                button.setTankParts(MatchmakingGroupActions.getDescriptionWeaponsOrStatus(user))
                button.setReady(user.userIsReady)
            }
            // With no user for this slot, a member of an existing group who is not its leader sees
            // an empty slot; with no group, or as leader, the add state is shown.
            state.isGroupExists && !state.isGroupLeader -> button.showEmpty()
            else -> button.showAdd()
        }
    }
}
