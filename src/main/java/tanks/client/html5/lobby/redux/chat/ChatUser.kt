package tanks.client.html5.lobby.redux.chat

/**
 * A chat user picked for the context menu.
 */
data class ChatUser(val userId: Long, val uid: String, val rank: Int)
