/*
 * Shows the player's accepted friends in a list, built from the store's accepted-friend ids and
 * remote user data. The selector gives onChange a State holding those friends' data, a loaded flag
 * and the newly accepted ids. onChange sorts the friends fully once their data has loaded, then
 * passes later changes to updateSortedList and refreshes the list.
 */
package tanks.client.html5.mobile.lobby.components.friends

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minofen.redux.RState
import tanks.client.html5.lobby.redux.friends.FriendListItem
import tanks.client.html5.lobby.redux.friends.FriendListItemButtons
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserData
import tanks.client.html5.mobile.lobby.components.R

internal class FriendsListFragment : BaseListFragment<FriendsListFragment.State>(
        { store, state ->
            // Friends data counts as loaded once every accepted friend has user data that is fully loaded
            val acceptedSet = store.state.friends.accepted
            val map = store.state.remoteUserDataStorage.userIdToData
                    .filterKeys { it in acceptedSet }
            val friends = map.values.toSet()
            /**
             * The size check catches accepted ids that have no stored data yet: with 3 accepted
             * ids but only 2 map entries, the flag stays false even if both entries are loaded.
             */
            State(friends, friends.size == acceptedSet.size && friends.all(RemoteUserData::isDataLoaded), store.state.friends.newAccepted)
        }) {

    data class State(val friends: Set<RemoteUserData>, val friendsDataLoaded: Boolean, val newAcceptedFriends: Set<Long>) : RState

    // Holds the displayed order, which getFriends maps to list items.
    private var sortedFriends = listOf<RemoteUserData>()

    // Ensures userComparator sorts the whole set only once; after that, changes go through
    // updateSortedList.
    private var friendsListSorted = false

    override fun getFriends(): List<FriendListItem> = sortedFriends.map { getFriendListItem(it) }

    override fun getListItemButtons(user: RemoteUserData?) = FriendListItemButtons.DEFAULT

    override fun isNew(userId: Long) = userId in state!!.newAcceptedFriends

    override fun onChange(state: State, oldState: State?) {
        if (state.friendsDataLoaded && !friendsListSorted) {
            sortedFriends = state.friends.sortedWith(userComparator)
            friendsListSorted = true
        }

        // This also runs in the same call as the first full sort if the friend set changed, so
        // both steps may apply.
        if (state.friends != oldState?.friends) {
            sortedFriends = updateSortedList(sortedFriends, state.friends)
        }
        updateList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.friends_list, container, false)
        val list = view.findViewById<RecyclerView>(R.id.friends_list)
        initList(list)
        // The search that adds a friend by nickname sits above the friends list.
        childFragmentManager.beginTransaction().replace(R.id.friend_add_container, FriendAddFragment()).commit()
        return view
    }
}
