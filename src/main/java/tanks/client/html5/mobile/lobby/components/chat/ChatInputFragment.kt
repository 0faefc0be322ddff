package tanks.client.html5.mobile.lobby.components.chat

import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode

/**
 * Gives the separator for each address mode. PUBLIC_TO_ALL has an empty one.
 */
fun ChatAddressMode.separator() = when (this) {
    ChatAddressMode.PUBLIC_TO_ALL -> ""
    ChatAddressMode.PUBLIC_ADDRESSED -> ";"
    ChatAddressMode.PRIVATE -> ":"
}
