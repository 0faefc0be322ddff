/*
 * Maps the store's chat state to the channel list and the current channel, and draws one tab per
 * channel. Tabs are rebuilt only when the channel list changes. Selection and colour are reapplied
 * on every change by matching each tab's tag against currentChannel. Until the chat config loads,
 * the list is empty and no tabs show.
 */
package tanks.client.html5.mobile.lobby.components.chat

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.minofen.redux.RState
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.chat.ChatActions

/**
 * The chat's channel tabs: one per configured channel, the current one highlighted; a tap switches
 * the channel.
 */
class ChatChannelsFragment : ConnectedFragment<ChatChannelsFragment.State>({ store, _ ->
    State(store.state.chatState.config?.channels ?: emptyList(), store.state.chatState.currentChannel)
}) {

    data class State(val channels: List<String>, val currentChannel: String?) : RState

    private lateinit var tabs: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        tabs = LinearLayout(inflater.context).apply { orientation = LinearLayout.HORIZONTAL }
        return tabs
    }

    override fun onChange(state: State, oldState: State?) {
        // oldState is null on the first call, so the comparison is true and the tabs are built
        // then.
        if (state.channels != oldState?.channels) {
            tabs.removeAllViews()
            state.channels.forEach { channel ->
                tabs.addView(TextView(tabs.context).apply {
                    text = channel
                    tag = channel
                    gravity = Gravity.CENTER
                    setPadding(24, 12, 24, 12)
                    // Each tab captures its own channel name, so a tap dispatches that tab's
                    // channel.
                    setOnClickListener { store.dispatch(ChatActions.ChangeChannel(channel)) }
                })
            }
        }
        // This also covers a changed current channel when the list is the same. A null
        // currentChannel leaves every tab unselected.
        for (i in 0 until tabs.childCount) {
            val tab = tabs.getChildAt(i) as TextView
            tab.isSelected = tab.tag == state.currentChannel
            tab.setTextColor(if (tab.isSelected) Color.WHITE else Color.GRAY)
        }
    }
}
