/*
 * Provides a list row that starts building a group: a click creates a matchmaking group and then
 * switches the friends view to the section for adding friends to it.
 */
package tanks.client.html5.mobile.lobby.components.friends

import android.view.View

import com.minofen.redux.model.ReduxToModelGateway

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendListItem
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.friends.FriendsSection
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions

class AddToGroupViewHolder(private val view: View, val gateway: ReduxToModelGateway<TOState>) : FriendsListItemBaseViewHolder(view) {

    override fun update(listItem: FriendListItem) {
        // The listener ignores listItem. CreateGroup is dispatched before the section change.
        view.setOnClickListener {
            gateway.dispatch(MatchmakingGroupActions.CreateGroup)
            gateway.dispatch(FriendsActions.ChangeFriendsSection(FriendsSection.ADD_FRIENDS_TO_GROUP))
        }
    }

    /**
     * No listener or resource is released on removal.
     */
    override fun onRemove() {
    }
}
