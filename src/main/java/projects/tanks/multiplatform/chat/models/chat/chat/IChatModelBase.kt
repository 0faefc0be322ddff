/*
 * Chat model callbacks: clear a user's messages, show a message list, set typing antiflood costs.
 */
package projects.tanks.multiplatform.chat.models.chat.chat

import projects.tanks.multiplatform.chat.types.ChatMessage

interface IChatModelBase {

   fun cleanUsersMessages( uid: String )

   fun showMessages( messages: List<ChatMessage> )

   fun updateTypingSpeedAntifloodParams( symbolCost: Int, enterCost: Int )
}
