/*
 * Shows the chat messages of the current channel in a list that fills from the bottom, and a
 * context menu of actions on a chosen chat user. The store selector builds a State, and onChange
 * draws it: it refreshes the message list, scrolls to new messages and shows or hides the menu.
 * Menu actions dispatch chat or friends actions to the store or copy the user's uid to the
 * clipboard, then hide the menu. onCreateView must run before onViewCreated and onChange, because
 * both use the views it sets up.
 */
package tanks.client.html5.mobile.lobby.components.chat

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import alternativa.osgi.service.locale.LocaleService

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import com.minofen.redux.RState

import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode
import projects.tanks.multiplatform.chat.types.ChatMessage

import tanks.client.android.ui.resource.RanksBitmaps
import tanks.client.android.ui.spannable.insertImages
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.chat.ChatActions
import tanks.client.html5.lobby.redux.chat.ChatAddress
import tanks.client.html5.lobby.redux.chat.ChatMessageAndAddress
import tanks.client.html5.lobby.redux.chat.ChatUser
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.mobile.lobby.components.R

/**
 * The selector takes the message list of the current channel, or an empty list when that channel
 * has no entry, so State.messages is never null.
 */
class ChatMessagesFragment : ConnectedFragment<ChatMessagesFragment.State>({ store, state ->
    ChatMessagesFragment.State(
        currentChannel = store.state.chatState.currentChannel,
        messages = store.state.chatState.messagesByChannel[store.state.chatState.currentChannel] ?: listOf(),
        contextMenuUser = store.state.chatState.contextMenuUser
    )
}) {
    // Both lateinit fields are set in onCreateView; onChange scrolls recyclerView, so it must not
    // run before the view exists.
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var recyclerView: RecyclerView
    private val localeService: LocaleService by ServiceDelegate()
    private val soundResources: UiSoundResources by ServiceDelegate()

    // Created with the fragment but given its State only in onCreateView and again on every
    // onChange.
    private val adapter = ChatMessageAdapter()

    // Looked up in the current view on each access, so these must not be touched before onCreateView
    // has produced the view.
    private val contextMenuContainer: View get() = view?.findViewById<View>(R.id.chat_contextmenu_container) as View
    private val contextMenuHeader: TextView get() = view?.findViewById<TextView>(R.id.chat_contextmenu_header) as TextView
    private val contextMenu: ListView get() = view?.findViewById<ListView>(R.id.chat_contextmenu) as ListView

    // The order of this list is also the row order of ContextMenuListAdapter, and
    // configureContextMenu looks items up by row position, so the two stay in step. The first
    // three items have no condition and are always enabled.
    private val contextMenuItems = listOf(
        ContextMenuItem(R.string.chat_write_publicly, { user ->
            store.dispatch(
                ChatActions.SaveChatMessage(
                    ChatMessageAndAddress(
                        address = ChatAddress(user.uid, ChatAddressMode.PUBLIC_ADDRESSED)
                    )
                )
            )
        }),
        ContextMenuItem(R.string.chat_write_privately, { user ->
            store.dispatch(
                ChatActions.SaveChatMessage(
                    ChatMessageAndAddress(
                        address = ChatAddress(user.uid, ChatAddressMode.PRIVATE)
                    )
                )
            )
        }),
        ContextMenuItem(R.string.chat_copy_name, { user ->
            copyToClipboard(user.uid)
        }),
        ContextMenuItem(R.string.chat_context_menu_invite_to_friends, { user ->
            store.dispatch(FriendsActions.SendRequestToFriends(user.userId))
        }, { user ->
            !store.state.friends.accepted.contains(user.userId) && !store.state.friends.incoming.contains(user.userId)
        }),
        ContextMenuItem(R.string.chat_context_menu_accept_to_friends, { user ->
            store.dispatch(FriendsActions.AcceptedRequest(user.userId))
        }, { user ->
            !store.state.friends.accepted.contains(user.userId) && store.state.friends.incoming.contains(user.userId)
        })
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated without attaching it to container, so the fragment machinery can
        // attach it.
        val view = inflater.inflate(R.layout.chat_messages_layout, container, false)
        recyclerView = view.findViewById(R.id.chat_messages_container)
        adapter.state = state
        layoutManager = LinearLayoutManager(activity.applicationContext)
        // stackFromEnd keeps the newest messages at the bottom and anchors a short list to the
        // bottom edge.
        layoutManager.stackFromEnd = true
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap on the container around the menu closes it.
        contextMenuContainer.setOnClickListener {
            hideContextMenu()
        }
        // This three-entry adapter and its listener stay in use only until onChange first shows a
        // user; configureContextMenu then replaces both.
        val contextMenuAdapterData = listOf(
            localeService.getText(R.string.chat_write_publicly),
            localeService.getText(R.string.chat_write_privately),
            localeService.getText(R.string.chat_copy_name)
        )
        contextMenu.adapter = ArrayAdapter(activity, R.layout.chat_contextmenu_list_item, contextMenuAdapterData)
        // With no context menu user or a null uid, no action runs, but the menu is still hidden.
        contextMenu.setOnItemClickListener { _, _, position, _ ->
            state.contextMenuUser?.let { user ->
                user.uid?.let { uid ->
                    when (position) {
                        // Positions 0 to 2 follow the order of contextMenuAdapterData.
                        0 -> {
                            store.dispatch(
                                ChatActions.SaveChatMessage(
                                    ChatMessageAndAddress(
                                        address = ChatAddress(uid, ChatAddressMode.PUBLIC_ADDRESSED)
                                    )
                                )
                            )
                        }
                        1 -> {
                            store.dispatch(
                                ChatActions.SaveChatMessage(
                                    ChatMessageAndAddress(
                                        address = ChatAddress(uid, ChatAddressMode.PRIVATE)
                                    )
                                )
                            )
                        }
                        2 -> {
                            copyToClipboard(uid)
                        }
                    }
                }
            }
            hideContextMenu()
        }
    }

    private fun hideContextMenu() {
        // Every way of closing the menu goes through here, so each close plays the click sound.
        soundResources.getOrCreate(tanks.client.ui.components.R.raw.mouse_click).play()
        store.dispatch(ChatActions.HideContextMenu)
    }

    // The clip label is a localized string; the uid is the copied text.
    private fun copyToClipboard(uid: String?) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.primaryClip = ClipData.newPlainText(
            localeService.getText(R.string.user_uid_clipboard_label),
            uid
        )
    }

    override fun onChange(state: State, oldState: State?) {
        // The header, the items and their enabled state are rebuilt for each state change while a
        // user is set, so friend status changes are shown while the menu is open.
        if (state.contextMenuUser != null) {
            val user = state.contextMenuUser
            // The "<rank>" placeholder is paired with the small rank bitmap for user.rank, so the
            // header reads as a rank icon followed by the uid.
            contextMenuHeader.text = insertImages(
                "<rank> ${user.uid}",
                view.context,
                arrayOf("<rank>" to RanksBitmaps.getSmallRankResource(user.rank)),
                1.2f
            )
            configureContextMenu(user)
            contextMenuContainer.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the container's layout space; it only stops drawing it.
            contextMenuContainer.visibility = View.INVISIBLE
        }
        // The adapter gets the new state before any notify call, so rows are bound from the
        // current messages.
        adapter.state = state
        // Only the first matching branch runs: a first state or a channel switch refreshes without
        // scrolling, and a changed message list refreshes and scrolls.
        when {
            oldState == null -> {
                adapter.notifyDataSetChanged()
            }
            state.currentChannel != oldState.currentChannel -> {
                adapter.notifyDataSetChanged()
            }
            state.messages != oldState.messages -> {
                adapter.notifyDataSetChanged()
                // Scrolling needs more than one child on screen; with 5 messages it goes to
                // position 4, the last one.
                if (recyclerView.childCount > 1) {
                    recyclerView.smoothScrollToPosition(
                        state.messages.size - 1
                    )
                }
            }
            state.messages.size != oldState.messages.size -> {
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun configureContextMenu(user: ChatUser) {
        // The adapter and listener share contextMenuItems and the same user, so a row position
        // always maps to the item it draws.
        contextMenu.adapter = ContextMenuListAdapter(activity, user, contextMenuItems)
        contextMenu.setOnItemClickListener { _, _, position, _ ->
            val item = contextMenuItems[position]
            // A tap on a greyed item runs no action but still hides the menu.
            if (item.isEnableCondition(user)) {
                item.action(user)
            }
            hideContextMenu()
        }
    }

    // Data class equality compares the message lists element by element, which is what the
    // messages check in onChange relies on.
    data class State(
        val currentChannel: String?,
        val messages: List<ChatMessage>,
        val contextMenuUser: ChatUser?
    ) : RState

    data class ContextMenuItem(
        val textIdRes: Int,
        val action: (ChatUser) -> Unit,
        val isEnableCondition: (ChatUser) -> Boolean = { true }
    )

    // Lists every item, enabled or not, for one user; the enabled state only sets the row's alpha.
    private class ContextMenuListAdapter(
        private val context: Context,
        private val user: ChatUser,
        private val items: List<ContextMenuItem>
    ) : BaseAdapter() {

        // Alpha for rows whose condition is false; enabled rows use 1.0.
        private val DISABLED_CONTEXT_MENU_ITEM_ALPHA = 0.3f

        private val localeService: LocaleService by ServiceDelegate()

        override fun getItem(position: Int): ContextMenuItem {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val item = getItem(position)

            val layoutInflater = LayoutInflater.from(context)
            // A recycled convertView is reused; its text and alpha are both set again below, so no
            // value is left over from an earlier row.
            val view = convertView ?: layoutInflater.inflate(
                R.layout.chat_contextmenu_list_item,
                parent,
                false
            )

            val textItem = view.findViewById<TextView>(R.id.text)
            textItem.text = localeService.getText(item.textIdRes)
            textItem.alpha = if (item.isEnableCondition(user)) 1.0f else DISABLED_CONTEXT_MENU_ITEM_ALPHA
            return view
        }
    }
}
