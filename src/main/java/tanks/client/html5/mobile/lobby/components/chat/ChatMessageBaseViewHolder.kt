/*
 * Base for chat message rows, each of which fills its views from one ChatMessage in update.
 */
package tanks.client.html5.mobile.lobby.components.chat

import android.support.v7.widget.RecyclerView
import android.view.View
import projects.tanks.multiplatform.chat.types.ChatMessage

abstract class ChatMessageBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun update(message: ChatMessage)
}
