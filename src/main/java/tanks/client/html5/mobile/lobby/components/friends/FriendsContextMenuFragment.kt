/*
 * Shows a popup context menu for a user picked on the friends screen, driven by the redux store.
 * The connector lambda builds State from the store: the current section, the selected user,
 * whether the local player leads the matchmaking group, and the user's online and in-battle
 * status. onChange picks the item list for the section, fills the header and the ListView, and
 * shows the container, while a null user hides it. Each item pairs a text resource, an action and
 * an enable check. Disabled items are dimmed by the adapter and do nothing when tapped, and every
 * tap goes through hideContextMenu, which dispatches HideContextMenu.
 */
package tanks.client.html5.mobile.lobby.components.friends

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import alternativa.osgi.service.locale.LocaleService

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import com.minofen.redux.RState

import tanks.client.android.ui.resource.RanksBitmaps
import tanks.client.android.ui.spannable.insertImages
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.chat.ChatActions
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.dialog.TextDialogActions
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.friends.FriendsContextMenuUser
import tanks.client.html5.lobby.redux.friends.FriendsSection
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataStorage
import tanks.client.html5.mobile.lobby.components.R

class FriendsContextMenuFragment : ConnectedFragment<FriendsContextMenuFragment.State>({ store, _ ->
  val userIdToData = store.state.remoteUserDataStorage.userIdToData
  val contextMenuUser = store.state.friends.contextMenuUser
  /**
   * When no user is selected, the map is indexed with a null key, and that result feeds the online
   * and in-battle flags.
   */
  val data = userIdToData[contextMenuUser?.userId]
  FriendsContextMenuFragment.State(
      currentSection = store.state.friends.currentSection,
      contextMenuUser = store.state.friends.contextMenuUser,
      isLocalAndLeader = MatchmakingGroupActions.isLocalAndLeader(store.state.matchmakingGroup.members),
      isUserOnline = RemoteUserDataStorage.isOnline(data),
      isUserInBattle = RemoteUserDataStorage.isInBattle(data)
  )
}) {
  private val localeService by ServiceDelegate(LocaleService::class, null)
  private val soundResources by ServiceDelegate(UiSoundResources::class, null)
  private val contextMenuContainer by lazyView<View>(R.id.contextmenu_container)
  private val contextMenuHeader by lazyView<TextView>(R.id.contextmenu_header)
  private val contextMenu by lazyView<ListView>(R.id.contextmenu)
  // Enabled for every user except the local player.
  private val copyToClipboardContextMenuItem = ContextMenuItem(
      textIdRes = R.string.friends_context_menu_copy_to_clipboard,
      action = { copyToClipboard(it.uid) },
      isEnableCondition = { it.userId != store.state.user.id }
  )

  // Both the target user and the local player must reach this rank to use private chat.
  private val MIN_RANK_TO_WRITE_PRIVATE = 4

  // The condition reads the fragment's current state, so it is checked again with the latest flags
  // each time a row is drawn or tapped. For example, a local player of rank 3 sees this item
  // dimmed, even for an online friend of rank 10 who is not in battle.
  private val writePrivateInChatContextMenuItem = ContextMenuItem(
      textIdRes = R.string.chat_write_privately,
      action = { writePrivateInChat(it.uid) },
      isEnableCondition = {
        it.rank >= MIN_RANK_TO_WRITE_PRIVATE &&
            store.state.user.rank >= MIN_RANK_TO_WRITE_PRIVATE &&
            it.userId != store.state.user.id &&
            state.isUserOnline &&
            !state.isUserInBattle
      }
  )

  // Removing a friend first asks for confirmation. FIRST is cancel and SECOND is yes. Either
  // button hides the dialog, and only SECOND dispatches RemoveFriend.
  private val friendsContextMenuItems = listOf(
      copyToClipboardContextMenuItem,
      ContextMenuItem(
          textIdRes = R.string.friends_context_menu_remove,
          action = { user ->
            store.dispatch(TextDialogActions.Configure(localeService.getText(R.string.friends_context_menu_remove_confirm, user.uid)))
            store.dispatch(
                DialogActions.Show(
                    type = DialogType.TEXT,
                    buttons = mapOf(
                        DialogButton.FIRST to localeService.getText(R.string.cancel),
                        DialogButton.SECOND to localeService.getText(R.string.yes)
                    ),
                    onButtonClick = { button, _ ->
                      store.dispatch(DialogActions.Hide)
                      if (button == DialogButton.SECOND) {
                        store.dispatch(FriendsActions.RemoveFriend(user.userId))
                      }
                    }
                )
            )
          }
      ),
      writePrivateInChatContextMenuItem)

  // Reject and accept use the default condition, so they are always enabled.
  private val incomingFriendsContextMenuItems = listOf(
      copyToClipboardContextMenuItem,
      ContextMenuItem(
          textIdRes = R.string.friends_context_menu_reject,
          action = { store.dispatch(FriendsActions.RejectRequest(it.userId)) }
      ),
      ContextMenuItem(
          textIdRes = R.string.friends_context_menu_apply,
          action = { store.dispatch(FriendsActions.AcceptedRequest(it.userId)) }
      ),
      writePrivateInChatContextMenuItem
  )

  // Removing someone from the group needs the local player to be leader, and the leader can't
  // remove themself.
  private val matchMakingFriendsContextMenuItems = listOf(
      copyToClipboardContextMenuItem,
      ContextMenuItem(
          textIdRes = R.string.group_context_menu_remove,
          action = { store.dispatch(MatchmakingGroupActions.RemoveUser(it.userId)) },
          isEnableCondition = { state.isLocalAndLeader && it.userId != store.state.user.id }),
      writePrivateInChatContextMenuItem)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
      inflater.inflate(R.layout.friends_context_menu, container, false)

  override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Taps on the container around the list close the menu, with the click sound.
    contextMenuContainer.setOnClickListener { hideContextMenu() }
  }

  // Both branches return Unit. With a user the menu is rebuilt from scratch; with no user the
  // elvis branch makes the container invisible.
  override fun onChange(state: State, oldState: State?) = state.contextMenuUser?.let { user ->
    val contextMenuItems = getContextMenuItems(state.currentSection)
    // Sections with no items never show an empty menu; the store is asked to hide it instead.
    if (contextMenuItems.isNotEmpty()) {
      // The "<rank>" placeholder is replaced by the user's small rank image, scaled by 1.2.
      contextMenuHeader.text = "<rank> ${user.uid}".insertImages(
          view.context,
          arrayOf("<rank>" to RanksBitmaps.getSmallRankResource(user.rank)),
          1.2f)
      // A new adapter is made on each change, so rows always reflect the current user and item
      // list.
      contextMenu.adapter = ContextMenuListAdapter(
          context = activity,
          user = user,
          items = contextMenuItems
      )
      // The enable check runs again at tap time, so a dimmed item runs no action but still closes
      // the menu.
      contextMenu.setOnItemClickListener { _, _, i, _ ->
        contextMenuItems[i].run {
          if (isEnableCondition(user)) action.invoke(user)
        }
        hideContextMenu()
      }
      contextMenuContainer.visibility = View.VISIBLE
    } else {
      store.dispatch(FriendsActions.HideContextMenu)
    }
  } ?: Unit.also { contextMenuContainer.visibility = View.INVISIBLE }

  // Any other section maps to an empty list, which makes onChange hide the menu.
  private fun getContextMenuItems(section: FriendsSection) = when (section) {
    FriendsSection.FRIENDS -> friendsContextMenuItems
    FriendsSection.INCOMING_FRIENDS -> incomingFriendsContextMenuItems
    FriendsSection.GROUP -> matchMakingFriendsContextMenuItems
    else -> emptyList()
  }

  // The friends screen is closed before private chat with the uid is opened.
  private fun writePrivateInChat(uid: String) {
    store.dispatch(FriendsActions.Close)
    store.dispatch(ChatActions.WritePrivateInChatFromAnySection(uid))
  }

  private fun hideContextMenu() {
    // Plays on every close, including after an item tap.
    soundResources.getOrCreate(tanks.client.ui.components.R.raw.mouse_click).play()
    store.dispatch(FriendsActions.HideContextMenu)
  }

  private fun copyToClipboard(uid: String) {
      // The clip label comes from the locale service, and the clip text is the uid itself.
      val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      clipboard.setPrimaryClip(ClipData.newPlainText(localeService.getText(R.string.user_uid_clipboard_label), uid))
  }

  override fun onDestroy() {
    // Clears the menu selection in the store when the fragment is destroyed.
    store.dispatch(FriendsActions.HideContextMenu)
    super.onDestroy()
  }

  data class State(
      val currentSection: FriendsSection,
      val contextMenuUser: FriendsContextMenuUser?,
      val isLocalAndLeader: Boolean,
      val isUserOnline: Boolean,
      val isUserInBattle: Boolean
  ) : RState

  // Without an explicit condition, an item is always enabled.
  data class ContextMenuItem(
      val textIdRes: Int,
      val action: (FriendsContextMenuUser) -> Unit,
      val isEnableCondition: (FriendsContextMenuUser) -> Boolean = { true }
  )

  // Bound to one user, and builds one row per item in list order.
  private class ContextMenuListAdapter(
      private val context: Context,
      private val user: FriendsContextMenuUser,
      private val items: List<ContextMenuItem>
  ) : BaseAdapter() {
    private val DISABLED_CONTEXT_MENU_ITEM_ALPHA = 0.3f
    private val localeService by ServiceDelegate(LocaleService::class, null)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?) = items[position].let { item ->
      val inflater = LayoutInflater.from(context)
      // Recycled rows are reused, and both text and alpha are set on every call so a reused row
      // keeps no old dimming.
      val itemView = convertView ?: inflater.inflate(R.layout.chat_contextmenu_list_item, parent, false)
      itemView.findViewById<TextView>(R.id.text).run {
        text = localeService.getText(item.textIdRes)
        // Enabled rows are fully opaque, and disabled ones are drawn at 0.3 alpha.
        alpha = if (item.isEnableCondition(user)) 1.0F else DISABLED_CONTEXT_MENU_ITEM_ALPHA
      }
      itemView
    }

    override fun getCount(): Int = items.size
    override fun getItem(position: Int) = items[position]
    // Row ids are just positions, since the item list is fixed for the life of the adapter.
    override fun getItemId(position: Int) = position.toLong()
  }
}
