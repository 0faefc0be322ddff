/*
 * Binds a user chat message row: the text, the sender, an optional recipient, and a background
 * chosen by address mode and by whether the local user is the recipient. Names are shown with a
 * rank image and a friend or regular style. Tapping another user's row or recipient label
 * dispatches ShowContextMenu with that user's id, uid and rank through the gateway. The local
 * user's id and friends list are read from the store on each bind.
 */
package tanks.client.html5.mobile.lobby.components.chat

import android.support.annotation.DrawableRes
import android.support.v4.widget.TextViewCompat
import android.view.View
import android.widget.TextView
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode
import projects.tanks.multiplatform.chat.types.ChatMessage
import projects.tanks.multiplatform.chat.types.UserStatus
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.resource.RanksBitmaps
import tanks.client.android.ui.spannable.insertImages
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.chat.ChatActions
import tanks.client.html5.lobby.redux.chat.ChatUser
import tanks.client.html5.mobile.lobby.components.R

class ChatUserMessageHolder(private val view: View, private val gateway: ReduxToModelGateway<TOState>) : ChatMessageBaseViewHolder(view) {
    private val messageContainer: View = view.findViewById(R.id.chat_channel_item)
    private val messageFrom: TextView = view.findViewById(R.id.chat_message_from)
    private val messageDirection: View = view.findViewById(R.id.chat_message_direction)
    private val messagePrivate: View = view.findViewById(R.id.chat_message_private)
    private val messageTo: TextView = view.findViewById(R.id.chat_message_to)
    private val message: TextView = view.findViewById(R.id.chat_message)

    override fun update(message: ChatMessage) {
        this.message.text = message.text

        message.sourceUser?.let { sourceUser ->
            setChatUserLabel(messageFrom, sourceUser)
            // The menu button and row click are offered only for messages from other users; for
            // the local user's own messages the row is made non-clickable.
            val showMenuButton = sourceUser.getUserId() != gateway.store.state.user.id
            view.findViewById<View>(R.id.context_menu_button).visible(showMenuButton)
            if (showMenuButton) {
                messageContainer.setOnClickListener {
                    gateway.dispatch(ChatActions.ShowContextMenu(ChatUser(sourceUser.getUserId(), sourceUser.uid, sourceUser.getRankIndex())))
                }
            } else {
                messageContainer.isClickable = false
            }
        }

        // The plain background is set first because holders are reused; the checks below may
        // replace it, and the private check runs last.
        setMessageBackground(R.drawable.chat_message_bg)

        val targetUser = message.targetUser
        if (targetUser != null) {
            val private = message.addressMode == ChatAddressMode.PRIVATE
            messagePrivate.visible(private)
            messageDirection.visible(message.addressMode == ChatAddressMode.PUBLIC_ADDRESSED)
            setChatUserLabel(messageTo, targetUser)
            messageTo.show()
            // A message addressed to the local user gets the direct background, and its recipient
            // label is not clickable.
            if (targetUser.getUserId() == gateway.store.state.user.id) {
                setMessageBackground(R.drawable.chat_direct_message_bg)
                messageTo.isClickable = false
            } else {
                messageTo.setOnClickListener {
                    gateway.dispatch(ChatActions.ShowContextMenu(ChatUser(targetUser.getUserId(), targetUser.uid, targetUser.getRankIndex())))
                }
            }
        } else {
            messageDirection.hide()
            messagePrivate.hide()
            messageTo.nonDisplay()
        }

        // Because this runs last, a private message uses the private background even when it is
        // addressed to the local user.
        if (message.addressMode == ChatAddressMode.PRIVATE) {
            setMessageBackground(R.drawable.chat_private_message_bg)
        }
    }

    /**
     * The label text is '<rank> ' plus the uid, with the <rank> token paired with the user's small
     * rank image for insertImages. The style is chat_friend_user when the user's id is in the
     * accepted friends list, and chat_regular_user otherwise.
     */
    private fun setChatUserLabel(textView: TextView, user: UserStatus) {
        textView.text = ("<rank> ${user.uid}").insertImages(view.context, arrayOf("<rank>" to RanksBitmaps.getSmallRankResource(user.getRankIndex())), 1.2f)
        TextViewCompat.setTextAppearance(textView, if (gateway.store.state.friends.accepted.contains(user.getUserId())) R.style.chat_friend_user else R.style.chat_regular_user)
    }

    private fun setMessageBackground(@DrawableRes resId: Int) {
        messageContainer.background = view.resources.getDrawable(resId, null)
    }
}
