/*
 * Adapts a list of friend items to a RecyclerView, choosing between two layouts and holders by
 * each item's button kind. listItems is lateinit and must be assigned before the RecyclerView asks
 * for a count or binds, or access throws. Both holder types get the same gateway obtained through
 * ServiceDelegate. Each bind records the item's user id, and each detach calls the holder's
 * onRemove.
 */
package tanks.client.html5.mobile.lobby.components.friends

import alternativa.ServiceDelegate

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.minofen.redux.model.ReduxToModelGateway

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendListItem
import tanks.client.html5.lobby.redux.friends.FriendListItemButtons
import tanks.client.html5.mobile.lobby.components.R

class FriendsListAdapter : RecyclerView.Adapter<FriendsListItemBaseViewHolder>() {

    lateinit var listItems: List<FriendListItem>
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    /**
     * An id is appended on every bind, including re-binds of the same item, so it can hold
     * duplicates; nothing in this class removes entries.
     */
    var boundItems = mutableListOf<Long>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendsListItemBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view type comes from getItemViewType: 1 selects the add-to-group layout and holder,
        // and any other value selects the ordinary user item.
        val viewHolder = when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.friends_list_item_add_to_group, parent, false)
                AddToGroupViewHolder(view, gateway)
            }
            else -> {
                val view = inflater.inflate(R.layout.friends_list_item, parent, false)
                UserListItemViewHolder(view, gateway)
            }
        }

        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        val listItem = listItems[position]

        return when (listItem.buttons) {
            // Only ADD_TO_GROUP maps to type 1; every other button kind, including any added
            // later, falls back to 0.
            FriendListItemButtons.ADD_TO_GROUP -> 1
            else -> 0
        }
    }

    override fun getItemId(position: Int): Long {
        // The item id is the user's id, so two items for the same user would share an id.
        return listItems[position].userId
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun onViewDetachedFromWindow(holder: FriendsListItemBaseViewHolder?) {
        super.onViewDetachedFromWindow(holder)
        // The holder parameter is nullable in this signature, so onRemove is called only when a
        // holder is passed.
        holder?.onRemove()
    }

    override fun onBindViewHolder(holder: FriendsListItemBaseViewHolder?, position: Int) {
        val listItem = listItems[position]
        holder?.update(listItem)
        boundItems.add(listItem.userId)
    }
}
