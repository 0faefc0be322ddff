/*
 * Shows the matchmaking group as a list of friend rows: members sorted leader first, then the
 * local user, then by uid, with an optional trailing add-to-group row. The lambda passed to
 * BaseListFragment reduces the store to a State holding the members and an add-row flag. onChange
 * calls updateList only when either field changes. getFriends builds the rows from the current
 * state. The leave button dispatches LeaveGroup and is enabled only while the group has members.
 */
package tanks.client.html5.mobile.lobby.components.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState

import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MatchmakingUserData

import tanks.client.android.ui.components.CornerButton
import tanks.client.html5.lobby.redux.friends.FriendListItem
import tanks.client.html5.lobby.redux.friends.FriendListItemButtons
import tanks.client.html5.lobby.redux.matchmaking.ENABLE_GROUP_MIN_RANK
import tanks.client.html5.lobby.redux.matchmaking.MAX_USERS_IN_GROUP
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserData
import tanks.client.html5.mobile.lobby.components.R

class GroupListFragment: BaseListFragment<GroupListFragment.State>({store, lastState -> 
        val matchmakingGroup = store.state.matchmakingGroup
        val users = matchmakingGroup.members
        /**
         * True only when a single member is both leader and local, meaning the local user leads
         * the group.
         */
        val hasLeaderAndLocal = users.any { it.leader && it.local }
        // The add button is shown to the local leader of a group with free slots, or when there is no group yet,
        // and only if the user's rank allows groups
        State(users, (hasLeaderAndLocal && users.size < MAX_USERS_IN_GROUP || users.isEmpty()) && store.state.user.rank >= ENABLE_GROUP_MIN_RANK)
    }) {
    // Every group row passes false as its new flag, whatever the member id.
    override fun isNew(userId: Long): Boolean = false
    data class State(
        val groupMembers: List<MatchmakingUserData>,
        val isShowCreateAndAddGroupButton: Boolean
    ): RState
    // Resolved lazily, so it is first touched in onViewCreated, once the view exists.
    private val leaveGroupButton: CornerButton by lazyView(R.id.leave_group)

    companion object {
        // false sorts before true, so negating the flags puts the leader first, then the local
        // user, then the rest by uid. For example, members C, A (local) and B (leader) sort as B,
        // A, C.
        private val userGroupComparator: Comparator<MatchmakingUserData> = compareBy(
            { !it.leader }, 
            { !it.local }, 
            {it.uid}
        )
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.friends_group_list, container, false)
        initList(view.findViewById(R.id.friends_list))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        leaveGroupButton.setOnClickListener {
            store.dispatch(MatchmakingGroupActions.LeaveGroup)
        }
    }

    override fun onChange(state: State, oldState: State?) {
        // An empty member list means there is no group, so there is nothing to leave.
        leaveGroupButton.enable = state.groupMembers.isNotEmpty()
        // A change in the member list or in the add row flag rebuilds the rows; the comparison is by list equality,
        // not by reference.
        if (state.groupMembers != oldState?.groupMembers ||
                state.isShowCreateAndAddGroupButton != oldState?.isShowCreateAndAddGroupButton) {
            updateList()
        }
    }

    // A placeholder row with zero and blank fields; only its ADD_TO_GROUP button type sets it
    // apart from member rows.
    private fun createAddToGroupButton(): FriendListItem {
        return FriendListItem(
                0,
                0,
                "",
                0,
                false,
                "",
                0,
                FriendListItemButtons.ADD_TO_GROUP
        )
    }

    override fun getFriends(): List<FriendListItem> = state.run {
        val res = groupMembers.sortedWith(userGroupComparator).map { getFriendListItem(it) }.toMutableList()
        if (isShowCreateAndAddGroupButton) {
            // Appended after sorting, so the add row always comes last.
            res.add(createAddToGroupButton())
        }
        res
    }

    private fun getFriendListItem(groupMember: MatchmakingUserData): FriendListItem {
        val isUserReady = groupMember.userIsReady
        // Ready members get the normal status and online uid styles; members who are not ready get
        // the error and offline styles.
        val statusStyle = if (isUserReady) R.style.friend_normal_status else R.style.friend_error_status
        val uidTextStyle = if (isUserReady) R.style.friend_online_uid else R.style.friend_offline_uid
        return FriendListItem(
                groupMember.id,
                groupMember.rank,
                groupMember.uid,
                uidTextStyle,
                isNew(groupMember.id),
                MatchmakingGroupActions.getDescriptionWeaponsOrStatus(groupMember),
                statusStyle,
                getListItemButtons(),
                groupMember.leader,
                groupMember.local
        )
    }

    // Ignores the user, so every member row gets the DEFAULT buttons.
    override fun getListItemButtons(user: RemoteUserData?): FriendListItemButtons = FriendListItemButtons.DEFAULT
}
