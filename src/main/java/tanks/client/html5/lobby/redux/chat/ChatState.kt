package tanks.client.html5.lobby.redux.chat

import projects.tanks.multiplatform.chat.models.chat.chat.ChatCC
import projects.tanks.multiplatform.chat.types.ChatMessage

/**
 * The lobby chat: its server config (null until the chat object loads), whether the window is
 * open, the messages kept per channel, the draft address and the user whose context menu shows.
 */
data class ChatState(
        val config: ChatCC? = null,
        val open: Boolean = false,
        val currentChannel: String? = null,
        val messagesByChannel: Map<String, List<ChatMessage>> = mapOf(),
        val chatMessage: ChatMessageAndAddress? = null,
        val contextMenuUser: ChatUser? = null,
        val isShowKeyboard: Boolean = false,
        val isNeedToHideKeyboard: Boolean = false
)
