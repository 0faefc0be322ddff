/*
 * Lists the player's accepted clan members. The store selector keeps only the remote user data
 * whose user id is in the clan's accepted member set, and each state change rebuilds the list
 * through the base list fragment's updateList. Members are sorted with the shared user comparator,
 * get the default buttons and are never flagged as new.
 */
package tanks.client.html5.mobile.lobby.components.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState

import tanks.client.html5.lobby.redux.friends.FriendListItemButtons
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserData
import tanks.client.html5.mobile.lobby.components.R

class ClanListFragment : BaseListFragment<ClanListFragment.State>({ store, _ ->
    val clanMembers = store.state.clan.clanAcceptedMembers
    val storageValues = store.state.remoteUserDataStorage.userIdToData.values
    /**
     * Members with no entry in remote user data storage are left out, and collecting into a set
     * keeps repeated entries from showing twice.
     */
    ClanListFragment.State(storageValues.asSequence()
            .filter { it.userId in clanMembers }
            .toSet())
}) {

    data class State(val clanMembers: Set<RemoteUserData>) : RState

    override fun getFriends() = state.clanMembers
            .sortedWith(userComparator)
            .map { getFriendListItem(it) }

    override fun getListItemButtons(user: RemoteUserData?) = FriendListItemButtons.DEFAULT

    override fun isNew(userId: Long) = false

    override fun onChange(state: State, oldState: State?) {
        updateList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.friends_clan_list, container, false).also {
            initList(it.findViewById(R.id.friends_list))
        }
    }

}
