/*
 * Base class for friend list rows; subclasses show a FriendListItem in update and handle its
 * removal in onRemove.
 */
package tanks.client.html5.mobile.lobby.components.friends

import android.support.v7.widget.RecyclerView
import android.view.View
import tanks.client.html5.lobby.redux.friends.FriendListItem

abstract class FriendsListItemBaseViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    abstract fun update(listItem: FriendListItem)

    abstract fun onRemove()
}
