/*
 * Base fragment for a friends list screen: subclasses supply the rows, the test for new users and
 * the row buttons, and this class turns RemoteUserData into display rows and pushes them to a
 * RecyclerView adapter. Text typed into the find field is stored in a field, and each change
 * re-runs updateList, which filters the rows by uid. initList attaches the shared adapter to a
 * RecyclerView. On destroy, each bound row still marked new in the store is dispatched as no
 * longer new.
 */
package tanks.client.html5.mobile.lobby.components.friends

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.format.DateFormat
import android.view.View
import android.widget.EditText

import com.minofen.redux.RState
import com.minofen.redux.Store

import java.util.Date
import java.util.concurrent.TimeUnit

import projects.tanks.multiplatform.tanksservices.types.battle.BattleInfoData

import tanks.client.android.ui.extension.addTextChangedListener
import tanks.client.android.ui.extension.hideKeyboard
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendListItem
import tanks.client.html5.lobby.redux.friends.FriendListItemButtons
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.friends.FriendsSection
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserData
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataStorage
import tanks.client.html5.mobile.lobby.components.R

abstract class BaseListFragment<S : RState>(mapStore: (Store<TOState>, S?) -> S) : ConnectedFragment<S>(mapStore) {
    private val localeService: LocaleService by ServiceDelegate(LocaleService::class, null)
    private val adapter = FriendsListAdapter()
    private var filterInput: EditText? = null
    /**
     * A blank filter means no filtering; otherwise it is matched against uid ignoring case.
     */
    private var filter = ""

    private val emptyListMessage: View? get() = view?.findViewById<View>(R.id.friends_empty_list_message)
    private val findContainer: View? get() = view?.findViewById<View>(R.id.find_container)

    /**
     * Read once when the fragment is built, so the RemoveNew actions in onDestroy use this section
     * even if the store's current section changes later.
     */
    private val section: FriendsSection = store.state.friends.currentSection

    abstract fun isNew(userId: Long): Boolean

    abstract fun getListItemButtons(user: RemoteUserData? = null): FriendListItemButtons

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filterInput = view.findViewById<View>(R.id.find) as? EditText
        filterInput?.addTextChangedListener {
            filter = filterInput?.text.toString()
            // If the fragment has no activity, the list update is skipped, but the filter text is
            // already stored for the next update.
            activity ?: return@addTextChangedListener
            updateList()
        }
    }

    protected fun initList(recyclerView: RecyclerView) {
        // RecyclerView only accepts the stable-ids flag before an observer is registered, so it is
        // set on the first call, before the adapter is attached. The adapter outlives its views and
        // stays registered with the list of a destroyed view, so a recreated view finds it set.
        if (!adapter.hasStableIds()) adapter.setHasStableIds(true)
        adapter.listItems = getFriends()
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

    private fun getFriendOnFilter(): List<FriendListItem> {
        // A filter of only spaces counts as blank and returns every friend.
        if (filter.isBlank()) return getFriends()
        // For example, the filter "ank" matches the uid "Tank1".
        return getFriends().filter { it.uid.contains(filter, true) }
    }

    protected fun updateList() {
        adapter.listItems = getFriendOnFilter()
        adapter.notifyDataSetChanged()
        // Emptiness is judged on the unfiltered list. A filter that matches nothing still shows
        // the search box and keeps the empty message hidden, so the user can change the filter.
        val empty = getFriends().isEmpty()
        emptyListMessage?.visible(empty)
        findContainer?.visibleOrGone(!empty)
    }

    abstract fun getFriends(): List<FriendListItem>

    // New users first, then online, in battle, in group, and finally by uid
    protected val userComparator: Comparator<RemoteUserData> =
            compareBy(
                    { !isNew(it.userId) },
                    { !RemoteUserDataStorage.isOnline(it) },
                    { it.battle?.battleData?.battleId == null },
                    { !(it.battle?.battleData?.inGroup ?: false) },
                    { it.uid }
            )

    protected open fun getFriendListItem(friend: RemoteUserData): FriendListItem {
        val statusDescription: String
        val onlineUidStyle: Int
        val onlineStatusStyle: Int
        // Online users get a status from their battle data, and offline users get the last visit
        // date.
        if (RemoteUserDataStorage.isOnline(friend)) {
            val battleData = friend.battle?.battleData
            statusDescription = getOnlineStatusDescription(battleData)
            onlineUidStyle = R.style.friend_online_uid
            onlineStatusStyle = getOnlineStatusStyle(battleData)
        } else {
            // Produces text such as "<offline text> | <date>".
            statusDescription = "${localeService.getText(R.string.user_offline)} | ${getLastVisitDateString(friend)}"
            onlineUidStyle = R.style.friend_offline_uid
            onlineStatusStyle = R.style.friend_offline_status
        }

        // A missing rank is shown as 0, and a missing uid is replaced by the loading text until
        // the data arrives.
        return FriendListItem(
                friend.userId,
                friend.rank ?: 0,
                friend.uid ?: localeService.getText(R.string.user_data_is_loading),
                onlineUidStyle,
                isNew(friend.userId),
                statusDescription,
                onlineStatusStyle,
                getListItemButtons(friend)
        )
    }

    private fun getLastVisitDateString(friend: RemoteUserData): String {
        // Last visit is now minus the reported seconds. For example, 3600 gives one hour ago. With
        // no online status the offset is 0, so today's date is shown. Only the date part is
        // formatted, using the activity's locale date format.
        val lastVisitTime = System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(friend.onlineStatus?.timeSinceLastVisitInSec
                ?: 0L)
        return DateFormat.getDateFormat(activity).format(Date(lastVisitTime))
    }

    private fun getOnlineStatusDescription(battleData: BattleInfoData?): String {
        if (battleData != null) {
            // Group membership is checked before battle, and a battleId of 0 means not in a
            // battle.
            if (battleData.inGroup) return localeService.getText(R.string.user_in_group)
            if (battleData.battleId != 0L) return "${localeService.getText(R.string.user_in_battle)} | ${battleData.mapName}"
        }
        return localeService.getText(R.string.user_online)
    }

    private fun getOnlineStatusStyle(battleData: BattleInfoData?) =
            when {
                // Group and battle share one style, matching the two non-plain cases in
                // getOnlineStatusDescription.
                battleData != null && (battleData.battleId != 0L || battleData.inGroup) -> R.style.friend_in_battle_status
                else -> R.style.friend_online_status
            }

    // Keeps the current order, drops users that are gone and appends new ones at the end
    protected fun updateSortedList(sortedList: List<RemoteUserData>, updatedList: Set<RemoteUserData>): List<RemoteUserData> {
        // Example: sorted ids [1,2,3] and updated ids {3,4,2} give removed {1}, added {4},
        // unchanged [2,3], and the result [2,3,4].
        val sortedIds = sortedList.map { it.userId }
        val updatedIds = updatedList.map { it.userId }
        val removedIds = sortedIds.subtract(updatedIds)
        val addedIds = updatedIds.subtract(sortedIds)
        val unchangedIds = sortedIds - removedIds
        val updatedItems = updatedList.associateBy { it.userId }
        // getValue cannot miss, because every id here comes from updatedList. The returned objects
        // are the updated ones, not the old entries.
        return (unchangedIds + addedIds).map { updatedItems.getValue(it) }
    }

    override fun onDestroy() {
        val state = store.state
        val friends = state.friends
        // Only rows the adapter actually bound are cleared of the new mark, so new users the list
        // never showed stay new.
        adapter.boundItems.forEach {
            if (friends.newIncoming.contains(it) || friends.newAccepted.contains(it)) {
                store.dispatch(FriendsActions.RemoveNew(it, section))
            }
        }
        // The keyboard is hidden before super.onDestroy, while the input field is still
        // referenced.
        filterInput?.hideKeyboard()
        super.onDestroy()
    }

}
