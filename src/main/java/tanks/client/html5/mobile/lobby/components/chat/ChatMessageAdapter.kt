/*
 * Feeds chat messages from the fragment's State into a RecyclerView and picks one of three holder
 * types for each message. getItemViewType maps each MessageType to a number, onCreateViewHolder
 * inflates the layout for that number, and onBindViewHolder lets the holder fill itself from the
 * message. All holders receive the same gateway. state must be assigned before the list asks for
 * its item count.
 */
package tanks.client.html5.mobile.lobby.components.chat

import alternativa.ServiceDelegate
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.chat.types.MessageType
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.mobile.lobby.components.R

class ChatMessageAdapter : RecyclerView.Adapter<ChatMessageBaseViewHolder>() {
    lateinit var state: ChatMessagesFragment.State
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMessageBaseViewHolder {
        // 1 is a system message and 2 a warning; 0, and any other number, gets the user message
        // layout.
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_system_message_layout, parent, false)
                ChatSystemMessageHolder(view, gateway)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_warning_message_layout, parent, false)
                ChatWarningMessageHolder(view, gateway)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_user_message_layout, parent, false)
                ChatUserMessageHolder(view, gateway)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val messageType = state.messages[position].messageType
        return when (messageType) {
            MessageType.USER -> 0
            MessageType.SYSTEM -> 1
            MessageType.WARNING -> 2
        }
    }

    override fun getItemCount() = state.messages.size

    /**
     * holder is nullable here, and a null holder is skipped.
     */
    override fun onBindViewHolder(holder: ChatMessageBaseViewHolder?, position: Int) {
        holder?.update(state.messages[position])
    }
}
