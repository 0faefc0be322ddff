package tanks.client.html5.lobby.redux.chat

import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode

/**
 * Whom a chat message goes to, and how (to all, addressed publicly, or private).
 */
data class ChatAddress(val uid: String, val mode: ChatAddressMode)
