/*
 * Callbacks for clan chat: one incoming message, or a history list.
 */
package projects.tanks.multiplatform.chat.models.clanchat.clanchat

import projects.tanks.multiplatform.chat.types.ChatMessage

interface IClanChatModelBase {

   fun receiveMessage( message: ChatMessage )

   fun showMessagesHistory( chatMessages: List<ChatMessage> )
}
