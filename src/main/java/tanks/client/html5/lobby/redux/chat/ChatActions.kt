/*
 * Defines the chat's actions and the reducer that turns them into new ChatState values. Plain
 * actions only carry data, while the Thunk objects read the store's current chat state and
 * dispatch other actions. reduce builds a changed copy of the state for each action it handles.
 * Messages are kept per channel and trimmed to a fixed cap.
 */
package tanks.client.html5.lobby.redux.chat

import com.minofen.redux.Action
import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode
import projects.tanks.multiplatform.chat.models.chat.chat.ChatCC
import projects.tanks.multiplatform.chat.types.ChatMessage
import tanks.client.html5.lobby.redux.middlewares.Thunk
import kotlin.math.max

object ChatActions {
  data class Configure(val config: ChatCC) : Action
  object Open : Action
  /**
   * When the keyboard is showing, the first Close only asks for it to be hidden, so the chat
   * itself is hidden by a later Close.
   */
  object Close : Thunk<Unit>({ store ->
    if (store.state.chatState.isShowKeyboard) store.dispatch(HideKeyboard) else store.dispatch(HideChat)
  })
  object HideChat : Action

  data class ShowContextMenu(val user: ChatUser) : Action
  object HideContextMenu : Action
  data class CleanUsersMessage(val uid: String) : Action
  data class AddMessages(val messages: List<ChatMessage>) : Action
  data class SaveChatMessage(val message: ChatMessageAndAddress) : Action
  data class SendMessage(val targetUserName: String, val addressMode: ChatAddressMode, val message: String) : Action
  data class ChangeChannel(val channel: String) : Action
  object ChatUnloaded : Action

  object KeyboardOnScreen : Action
  object KeyboardRemoved : Action
  object HideKeyboard : Action
  /**
   * The choice between Close and Open depends on the open flag at dispatch time.
   */
  object ChatToggleState : Thunk<Unit>({ store ->
    if (store.state.chatState.open) store.dispatch(Close) else store.dispatch(Open)
  })

  data class WritePrivateInChatFromAnySection(val uid: String) : Thunk<Unit>({ store ->
    store.dispatch(ChatToggleState)
    // The draft holds only an address, private to uid, so the message text starts empty.
    store.dispatch(SaveChatMessage(ChatMessageAndAddress(address = ChatAddress(uid, ChatAddressMode.PRIVATE))))
  })

  /**
   * This is the per-channel cap applied in addMessages.
   */
  private const val amountOfMessagesDisplayed = 100

  /**
   * Actions not listed, such as the thunks and SendMessage, return the incoming state unchanged.
   */
  fun reduce(action: Any, state: ChatState): ChatState {
    var result = state
    when (action) {
      is Configure -> result = state.copy(config = action.config, currentChannel = state.currentChannel ?: action.config.channels.firstOrNull())
      is Open -> result = state.copy(open = true)
      is HideChat -> result = state.copy(open = false)
      is ChangeChannel -> result = state.copy(currentChannel = action.channel)
      is SaveChatMessage -> result = state.copy(chatMessage = action.message)
      is AddMessages -> result = state.copy(messagesByChannel = addMessages(action.messages, state.messagesByChannel, state.currentChannel.orEmpty()))
      is CleanUsersMessage -> result = state.copy(messagesByChannel = cleanupAllMessagesByUser(action.uid, state.messagesByChannel))
      is ShowContextMenu -> result = state.copy(contextMenuUser = action.user)
      is HideContextMenu -> result = state.copy(contextMenuUser = null)
      is ChatUnloaded -> result = ChatState()
      is KeyboardOnScreen -> result = state.copy(isShowKeyboard = true, isNeedToHideKeyboard = false)
      is KeyboardRemoved -> result = state.copy(isShowKeyboard = false)
      is HideKeyboard -> result = state.copy(isNeedToHideKeyboard = true)
    }
    return result
  }

  // Appends messages to their channels (or the current one), keeping only the latest amountOfMessagesDisplayed per channel
  private fun addMessages(messages: List<ChatMessage>, existsMessages: Map<String, List<ChatMessage>>, currentChannel: String): Map<String, List<ChatMessage>> {
    // Copying leaves the caller's map unmodified, and channels without new messages keep their
    // lists.
    val res = HashMap(existsMessages)
    val messagesByChannel = messages.groupBy { it.channel ?: currentChannel }
    for (entry in messagesByChannel) {
      val oldMessages = existsMessages[entry.key].orEmpty()
      val newMessages = oldMessages + entry.value
      // For example, 95 old messages plus 10 new ones make 105, and subList(5, 105) keeps the last
      // 100.
      res[entry.key] = newMessages.subList(max(0, newMessages.size - amountOfMessagesDisplayed), newMessages.size)
    }
    return res
  }

  private fun cleanupAllMessagesByUser(uid: String, messagesByChannel: Map<String, List<ChatMessage>>) : Map<String, List<ChatMessage>> {
    // A message is dropped if the user is its sender or its target. Messages with no source or
    // target user stay, since a null uid never equals uid.
    return messagesByChannel.mapValues { entry -> entry.value.filter { it.sourceUser?.uid != uid && it.targetUser?.uid != uid } }
  }
}
