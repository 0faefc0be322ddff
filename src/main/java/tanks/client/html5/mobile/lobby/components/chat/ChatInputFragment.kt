/*
 * Manages the chat text input. It parses typed text into an optional recipient and a message,
 * sends it through the store, and keeps the draft and the keyboard in step with the chat state. A
 * message is addressed by typing a name, then ';' for public addressed or ':' for private, then a
 * space; parseMessageInput and generateMessageInputPrefix convert between that text and
 * ChatMessageAndAddress. On each state change, onChange rebuilds the input from the draft and
 * stores it when the chat closes. While the fragment is resumed, a global layout listener
 * schedules a delayed check that infers whether the soft keyboard is up, then widens or narrows
 * the input through two guidelines.
 */
package tanks.client.html5.mobile.lobby.components.chat

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import alternativa.handler.HandlerTask

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Guideline
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.minofen.redux.RState
import com.minofen.redux.Store

import platform.client.android.handler.PlatformHandler

import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode

import tanks.client.android.ui.extension.locationOnScreen as pointOnScreen
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.chat.ChatActions
import tanks.client.html5.lobby.redux.chat.ChatAddress
import tanks.client.html5.lobby.redux.chat.ChatMessageAndAddress
import tanks.client.html5.mobile.lobby.components.UIActivityService

class ChatInputFragment : ConnectedFragment<ChatInputFragment.State>({ store, _ ->
    ChatInputFragment.State(
        store.state.chatState.chatMessage,
        store.state.chatState.open,
        store.state.chatState.contextMenuUser != null,
        store.state.chatState.isNeedToHideKeyboard
    )
}) {
    data class State(
        val chatMessage: ChatMessageAndAddress?,
        val isOpen: Boolean,
        val isShowContextMenu: Boolean,
        val hideKeyboard: Boolean
    ) : RState

    private lateinit var editMessageView: EditText
    private lateinit var enterButton: View

    // Holds the last inferred keyboard visibility, so KeyboardOnScreen and KeyboardRemoved are
    // dispatched only when it changes, not on every layout pass.
    internal var keyboardOnScreen = false

    // Maps the separator captured by addressPattern to its address mode; separator() at the bottom
    // is the reverse mapping.
    private val chatAddressSeparator = mapOf(
        ";" to ChatAddressMode.PUBLIC_ADDRESSED,
        ":" to ChatAddressMode.PRIVATE
    )

    // Matches a name with no spaces, one ':' or ';', one whitespace, then the rest as the message;
    // 'Bob: hi there' gives Bob, ':' and 'hi there', while 'Bob:hi' has no space and does not
    // match.
    private val addressPattern = Regex("^([^\\s]+)([:;]{1})\\s(.*)$", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))

    // Resolved from the fragment's view on first use, so it must not be read before that view
    // exists.
    private val chatInputStartGuideline by lazy {
        view.findViewById<Guideline>(tanks.client.html5.mobile.lobby.components.R.id.chat_input_start)
    }
    private val chatInputEndGuideline by lazy {
        view.findViewById<Guideline>(tanks.client.html5.mobile.lobby.components.R.id.chat_input_end)
    }

    private val uiHandler by ServiceDelegate(PlatformHandler::class, "ui")
    private val soundResources by ServiceDelegate(UiSoundResources::class, null)

    // Root height minus view height is the y the view would have if it sat at the bottom; when the
    // view's real on-screen y plus the navigation bar height reaches that, the keyboard counts as
    // hidden. For example, with root 1080, view 100 at y 980 and no bar, 980 <= 980 means hidden;
    // if the keyboard pushes the view up to y 500, 980 <= 500 fails and the keyboard counts as
    // shown.
    private val sendShowOrHideKeyboardTask by lazy {
        HandlerTask {
            if (view.rootView.height - view.height <= getSoftButtonsBarHeight() + view.pointOnScreen.y) {
                if (keyboardOnScreen) {
                    keyboardOnScreen = false
                    onHideKeyBoard()
                }
            } else {
                if (!keyboardOnScreen) {
                    keyboardOnScreen = true
                    onShowKeyBoard()
                }
            }
        }
    }

    // Each layout pass posts the keyboard check on the ui handler with a 200 ms delay.
    private val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
        uiHandler.postDelayed(sendShowOrHideKeyboardTask, 200)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(tanks.client.html5.mobile.lobby.components.R.layout.chat_input_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        editMessageView = this.view?.findViewById<View>(tanks.client.html5.mobile.lobby.components.R.id.message) as EditText

        // Only the key-down of Enter sends, so one press does not send twice, and returning true
        // consumes the key.
        editMessageView.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                sendMessage()
                true
            } else {
                false
            }
        }

        editMessageView.setOnClickListener {
            soundResources.getOrCreate(tanks.client.ui.components.R.raw.mouse_click).play()
            store.dispatch(ChatActions.HideContextMenu)
        }

        enterButton = this.view?.findViewById<View>(tanks.client.html5.mobile.lobby.components.R.id.chat_enter_message_button) as View
        enterButton.setOnClickListener {
            sendMessage()
        }

        super.onViewCreated(view, savedInstanceState)
    }

    // Returns how much of the real display height lies outside the usable height, such as a
    // navigation bar; a real height of 1920 and a usable height of 1794 give 126, and equal
    // heights give 0.
    internal fun getSoftButtonsBarHeight(): Int {
        val metrics = DisplayMetrics()
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.getDefaultDisplay().getMetrics(metrics)
        val usableHeight: Int = metrics.heightPixels
        wm.getDefaultDisplay().getRealMetrics(metrics)
        val realHeight: Int = metrics.heightPixels
        return if (realHeight > usableHeight) realHeight - usableHeight else 0
    }

    // While the keyboard is up, both guidelines sit at the edges (begin 0, end 0), so the input
    // spans the full width.
    internal fun onShowKeyBoard() {
        store.dispatch(ChatActions.KeyboardOnScreen)
        setGuideParams(chatInputStartGuideline, 0)
        setGuideParams(chatInputEndGuideline, end = 0)
    }

    // A side left at -1 stays unset, so only the given offset places the guideline; reassigning
    // layoutParams makes the layout apply the change.
    private fun setGuideParams(guideline: Guideline, begin: Int = -1, end: Int = -1) {
        val params = guideline.layoutParams as ConstraintLayout.LayoutParams
        params.guideBegin = begin
        params.guideEnd = end
        guideline.layoutParams = params
    }

    // Restores the narrow layout by placing both guidelines with begin offsets taken from
    // dimension resources, then hides the system navigation buttons again.
    internal fun onHideKeyBoard() {
        store.dispatch(ChatActions.KeyboardRemoved)
        setGuideParams(chatInputStartGuideline, view.resources.getDimensionPixelSize(tanks.client.html5.mobile.lobby.components.R.dimen.main_menu_width))
        setGuideParams(chatInputEndGuideline, view.resources.getDimensionPixelSize(tanks.client.html5.mobile.lobby.components.R.dimen.dp343))

        UIActivityService.hideSystemNavigationButtons()
    }

    // Every state change rewrites the input from the merged draft, so typed text is kept. When the
    // chat is closed the draft is also stored. The keyboard is hidden when the chat is closed, a
    // context menu is shown, or the store asks for it.
    override fun onChange(state: State, oldState: State?) {
        val actualChatMessage = getActualChatMessage()
        setMessageInputText(generateMessageInput(actualChatMessage))
        if (!state.isOpen) {
            store.dispatch(ChatActions.SaveChatMessage(actualChatMessage))
        }
        if (!state.isOpen || state.isShowContextMenu || state.hideKeyboard) {
            hideKeyboard()
        }
    }

    private fun getActualChatMessage(): ChatMessageAndAddress {
        // Парсинг по инпуту, чтоб подцепить адрес, если он был введен в ручную
        val fromInput = parseMessageInput(editMessageView.text.toString())

        // Сохраненное в редаксе сообщение с адресом, а если его нет, то распарсенное из инпута
        val actualAddress = state.chatMessage ?: fromInput

        // Если в инпуте распарсили в ручную что то, что видимо этого сообщения не было на момент открытия чата, то оно будет в поле message
        val actualMessage = if (fromInput.message.isEmpty() || (fromInput.message == actualAddress.message)) actualAddress.message else fromInput.message
        // For example, a stored draft ('', Bob private) with input 'Bob: hello' gives ('hello',
        // Bob private), and plain input 'hello' with the same draft also gives ('hello', Bob
        // private).
        return ChatMessageAndAddress(actualMessage, actualAddress.address)
    }

    private fun hideKeyboard() {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.rootView.windowToken, 0)
    }

    // The cursor goes to the end, so typing continues after any recipient prefix.
    private fun setMessageInputText(messageInput: String) {
        this.editMessageView.setText(messageInput)
        this.editMessageView.setSelection(messageInput.length)
        this.editMessageView.requestFocus()
    }

    // Text without a recipient is sent with an empty uid in PUBLIC_TO_ALL mode. Afterwards the
    // input keeps only the recipient prefix, so the next message goes to the same recipient.
    private fun sendMessage() {
        val chatMessageAndAddress = parseMessageInput(this.editMessageView.text.toString())
        val uid = chatMessageAndAddress.address?.uid ?: ""
        val mode = chatMessageAndAddress.address?.mode ?: ChatAddressMode.PUBLIC_TO_ALL
        store.dispatch(ChatActions.SendMessage(uid, mode, chatMessageAndAddress.message))
        setMessageInputText(generateMessageInputPrefix(chatMessageAndAddress.address))

        // Если после отправки сообщения адрес остался отличным от того, который был выбран, то пробрасываем его в редакс
        if (chatMessageAndAddress != state.chatMessage) {
            store.dispatch(ChatActions.SaveChatMessage(ChatMessageAndAddress(address = chatMessageAndAddress.address)))
        }
    }

    private fun parseMessageInput(inputText: String): ChatMessageAndAddress {
        val find = addressPattern.find(inputText)
        if (find != null) {
            val address = find.groupValues[1]
            val mode = chatAddressSeparator[find.groupValues[2]] ?: ChatAddressMode.PUBLIC_TO_ALL
            val message = find.groupValues[3]
            return ChatMessageAndAddress(message, ChatAddress(address, mode))
        }

        return ChatMessageAndAddress(inputText)
    }

    private fun generateMessageInput(chatMessage: ChatMessageAndAddress): String {
        return generateMessageInputPrefix(chatMessage.address) + chatMessage.message
    }

    // A null address gives an empty prefix; otherwise the prefix is the uid, its separator and a
    // space, such as 'Bob: ' for PRIVATE or 'Bob ' for PUBLIC_TO_ALL.
    private fun generateMessageInputPrefix(chatAddress: ChatAddress?): String {
        val address = chatAddress ?: ""
        return when (address) {
            is String -> address
            is ChatAddress -> "${address.uid}${address.mode.separator()} "
            else -> ""
        }
    }

    // The listener and any pending keyboard check are removed while paused, and onResume adds the
    // listener back, so checks run only between resume and pause.
    override fun onPause() {
        super.onPause()
        view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)

        uiHandler.removeTask(sendShowOrHideKeyboardTask)
    }

    override fun onResume() {
        super.onResume()
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)
    }
}

/**
 * Gives the character that parseMessageInput reads back as this mode; PUBLIC_TO_ALL has none.
 */
fun ChatAddressMode.separator() = when (this) {
    ChatAddressMode.PUBLIC_TO_ALL -> ""
    ChatAddressMode.PUBLIC_ADDRESSED -> ";"
    ChatAddressMode.PRIVATE -> ":"
}
