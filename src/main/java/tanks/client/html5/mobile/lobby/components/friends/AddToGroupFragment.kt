/*
 * Lists the player's friends so they can be invited into a matchmaking group, rebuilding the list
 * whenever the state produced by the mapStore function changes. The State holds the friends, the
 * ids already in the group and the ids whose invite is still pending. getFriends orders the
 * friends and turns each into a row through getFriendListItem, and getListItemButtons picks each
 * row's button from the same three sets. onCreateView inflates the layout and hands its
 * RecyclerView to initList.
 */
package tanks.client.html5.mobile.lobby.components.friends

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState
import com.minofen.redux.Store

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendListItem
import tanks.client.html5.lobby.redux.friends.FriendListItemButtons
import tanks.client.html5.lobby.redux.matchmaking.MAX_USERS_IN_GROUP
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserData
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataStorage
import tanks.client.html5.mobile.lobby.components.R

abstract class AddToGroupFragment(mapStore: (Store<TOState>, State?) -> State) : BaseListFragment<AddToGroupFragment.State>(mapStore) {

    data class State(
            val friends: Set<RemoteUserData>,
            val groupMembers: Set<Long>,
            val awaitingResponseToInviteUsers: Set<Long>
    ) : RState

    companion object {
        // Online users first, then ordered by uid
        private val inviteToGroupUserComparator = compareBy<RemoteUserData>({ !RemoteUserDataStorage.isOnline(it) }, { it.uid })
    }

    /**
     * The old state is not compared, so any change rebuilds the whole list.
     */
    override fun onChange(state: State, oldState: State?) {
        updateList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.friends_group_add_list, container, false).apply {
            initList(findViewById<RecyclerView>(R.id.friends_list))
        }
    }

    /**
     * In the comparator, false sorts before true, so online users come first and ties are broken
     * by ascending uid: offline uid 1, online uid 5 and online uid 3 come out as 3, 5, 1.
     */
    override fun getFriends(): List<FriendListItem> =
            state.friends
                    .sortedWith(inviteToGroupUserComparator)
                    .map { getFriendListItem(it) }

    override fun getListItemButtons(user: RemoteUserData?): FriendListItemButtons {
        if (user != null) {
            // The order of cases matters: a pending invite outranks group membership. A user in
            // another non-local group gets DEFAULT even when the group has room.
            return when {
                user.userId in state.awaitingResponseToInviteUsers -> FriendListItemButtons.WAITING
                user.userId in state.groupMembers -> FriendListItemButtons.MARKED
                RemoteUserDataStorage.isInNotLocalGroup(user) -> FriendListItemButtons.DEFAULT
                groupNotFilled() -> FriendListItemButtons.ADD
                else -> FriendListItemButtons.DEFAULT
            }
        }
        return FriendListItemButtons.DEFAULT
    }

    override fun isNew(userId: Long): Boolean = false

    /**
     * This is a strict less-than check, so ADD stops being offered once the member count reaches
     * MAX_USERS_IN_GROUP.
     */
    private fun groupNotFilled() = state.groupMembers.size < MAX_USERS_IN_GROUP

}
