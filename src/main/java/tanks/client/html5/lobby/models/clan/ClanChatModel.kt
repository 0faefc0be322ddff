/*
 * Receives clan chat traffic for the lobby, either one incoming ChatMessage or a whole list as
 * history. Both handlers ignore their argument and keep no state, so nothing is shown or stored.
 */
package tanks.client.html5.lobby.models.clan

import projects.tanks.multiplatform.chat.models.clanchat.clanchat.ClanChatModelBase
import projects.tanks.multiplatform.chat.models.clanchat.clanchat.IClanChatModelBase
import projects.tanks.multiplatform.chat.types.ChatMessage

class ClanChatModel : ClanChatModelBase(), IClanChatModelBase {
    override fun receiveMessage(message: ChatMessage) {
    }

    override fun showMessagesHistory(chatMessages: List<ChatMessage>) {
    }
}
