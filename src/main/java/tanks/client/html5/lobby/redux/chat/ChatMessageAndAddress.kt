package tanks.client.html5.lobby.redux.chat

/**
 * A chat draft: the text and, if any, its address.
 */
data class ChatMessageAndAddress(val message: String = "", val address: ChatAddress? = null)
