/*
 * Immutable row model for one user in a friend list; only isNew, buttons, isGroupOwner and
 * isSameUser have defaults, so the other fields must be supplied.
 */
package tanks.client.html5.lobby.redux.friends

data class FriendListItem(
        val userId: Long,
        val rank: Int,
        val uid: String,
        val uidStyle: Int,
        val isNew: Boolean = false,
        val info: String,
        val infoStyle: Int,
        val buttons: FriendListItemButtons = FriendListItemButtons.DEFAULT,
        val isGroupOwner: Boolean = false,
        val isSameUser: Boolean = false
)
