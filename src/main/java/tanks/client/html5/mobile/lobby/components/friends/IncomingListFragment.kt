/*
 * Builds the list of incoming friend requests from the store. A state mapper keeps only the users
 * whose ids are in the incoming set. onChange turns each new State into an ordered list, which
 * getFriends maps to list items for the base class. The full sort runs once, after all requested
 * user data has arrived; later changes only go through updateSortedList.
 */
package tanks.client.html5.mobile.lobby.components.friends

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState
import com.minofen.redux.Store

import kotlin.comparisons.compareBy

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendListItem
import tanks.client.html5.lobby.redux.friends.FriendListItemButtons
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserData
import tanks.client.html5.mobile.lobby.components.R

/**
 * Фрагмент для отображения входящих запросов на добавление в друзья
 */
class IncomingListFragment :
        BaseListFragment<IncomingListFragment.State>(
                { store: Store<TOState>, _: State? ->
                    val friendsState = store.state.friends
                    val remoteUserDataStorageState = store.state.remoteUserDataStorage
                    val ownedFriendsIds = friendsState.incoming
                    /**
                     * Only users already present in userIdToData are kept, so this set can be
                     * smaller than the id set while data is still arriving.
                     */
                    val ownedUsersData = remoteUserDataStorageState.userIdToData
                            .filterKeys { ownedFriendsIds.contains(it) }
                            .values.toSet()

                    /**
                     * Loaded means every incoming id has an entry and each entry reports
                     * isDataLoaded; for example, 3 ids with only 2 entries gives false.
                     */
                    State(
                            ownedUsersData,
                            ownedUsersData.size == ownedFriendsIds.size && ownedUsersData.all { it.isDataLoaded },
                            friendsState.newIncoming
                    )
                }
        ) {

    // Guards the one-time full sort; nothing in this class sets it back to false.
    private var friendsListSorted = false
    private var sortedFriends: List<RemoteUserData> = emptyList()

    // !isNew puts new requests first, because false sorts before true, and ties are ordered by
    // uid; with user 5 new (uid "b") and user 7 not new (uid "a"), user 5 comes first.
    private val incomingFriendsComparator =
            compareBy<RemoteUserData> { !isNew(it.userId) }.thenBy { it.uid }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.friends_incoming_list, container, false)
        initList(view.findViewById<RecyclerView>(R.id.friends_list))
        return view
    }

    override fun onChange(state: State, oldState: State?) {
        if (state.friendsDataLoaded && !friendsListSorted) { // сортируем только один раз
            sortedFriends = state.incomingFriendsData.sortedWith(incomingFriendsComparator)
            friendsListSorted = true
        }

        // Also runs on the first call, when oldState is null, and right after the one-time sort.
        if (state.incomingFriendsData != oldState?.incomingFriendsData) {
            sortedFriends = updateSortedList(sortedFriends, state.incomingFriendsData)
        }

        updateList()
    }

    override fun getFriends(): List<FriendListItem> = sortedFriends.map { getFriendListItem(it) }

    override fun getListItemButtons(user: RemoteUserData?) = FriendListItemButtons.CANCEL_AND_ADD

    // Reads the fragment's current state, so the comparator's order depends on which ids are new
    // at the moment of sorting.
    override fun isNew(userId: Long) = state.newIncomingFriends.contains(userId)

    data class State(
            val incomingFriendsData: Set<RemoteUserData>, // данные пользователей, приславших запрос в друзья
            val friendsDataLoaded: Boolean, // если false, значит не вся информация по данным друзей получена с бэка
            val newIncomingFriends: Set<Long>
    ) : RState

}
