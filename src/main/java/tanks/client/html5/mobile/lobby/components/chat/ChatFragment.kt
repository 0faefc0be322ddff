/*
 * Shows or hides the lobby chat panel according to the open flag in the store's chat state. When
 * the flag turns on, the view is made visible and new channel, message and input fragments are
 * placed into their three containers in one transaction. When it turns off, the view is hidden and
 * those three containers are emptied. The close button dispatches Close and plays a click sound,
 * so closing goes through the store and reaches the panel through onChange.
 */
package tanks.client.html5.mobile.lobby.components.chat

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minofen.redux.RState
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.chat.ChatActions
import tanks.client.html5.mobile.lobby.components.R

class ChatFragment : ConnectedFragment<ChatFragment.State>({ store, _ -> State(store.state.chatState.open) }) {
    private lateinit var closeButton: View
    private val soundResources: UiSoundResources by ServiceDelegate()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.chat_layout, container, false)
        closeButton = view.findViewById(R.id.chat_close_button)
        closeButton.setOnClickListener {
            store.dispatch(ChatActions.Close)
            soundResources.getOrCreate(tanks.client.ui.components.R.raw.mouse_click).play()
        }
        return view
    }

    override fun onChange(state: State, oldState: State?) {
        // A null oldState, as on the first call, counts as closed, so a chat that is already open
        // on the first call still builds its child fragments.
        val stateOpen = oldState?.open ?: false
        val open = state.open
        if (open && !stateOpen) {
            view!!.visibility = View.VISIBLE
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.chat_channels_fragment_container, ChatChannelsFragment())
                    .replace(R.id.chat_messages_fragment_container, ChatMessagesFragment())
                    .replace(R.id.chat_input_fragment_container, ChatInputFragment())
                    .commit()
        } else if (stateOpen) {
            view!!.visibility = View.GONE
            childFragmentManager
                    .beginTransaction()
                    .remove(childFragmentManager.findFragmentById(R.id.chat_channels_fragment_container))
                    .remove(childFragmentManager.findFragmentById(R.id.chat_messages_fragment_container))
                    .remove(childFragmentManager.findFragmentById(R.id.chat_input_fragment_container))
                    .commit()
        }
    }

    data class State(val open: Boolean) : RState
}
