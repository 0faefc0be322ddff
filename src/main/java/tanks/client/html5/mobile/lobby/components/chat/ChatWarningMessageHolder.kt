/*
 * Shows a warning chat message row; each bind sets only the text of its chat_message view.
 */
package tanks.client.html5.mobile.lobby.components.chat

import android.view.View
import android.widget.TextView
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.chat.types.ChatMessage
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.mobile.lobby.components.R

class ChatWarningMessageHolder(view: View, val gateway: ReduxToModelGateway<TOState>) : ChatMessageBaseViewHolder(view) {
    private val message: TextView = view.findViewById(R.id.chat_message)

    override fun update(message: ChatMessage) {
        this.message.text = message.text
    }
}
