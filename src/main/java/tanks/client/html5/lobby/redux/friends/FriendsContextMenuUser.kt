/*
 * Id, rank and uid held by Friends.contextMenuUser, which defaults to null.
 */
package tanks.client.html5.lobby.redux.friends

data class FriendsContextMenuUser(
        val userId: Long,
        val rank: Int,
        val uid: String
)
