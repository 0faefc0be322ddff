/*
 * Binds one FriendListItem to a row of the friends list and wires its controls to Redux actions
 * through the gateway. update fills in the rank, uid, info and markers, and hides every action
 * control. It then shows only the controls chosen by listItem.buttons, attaching listeners that
 * capture the item passed in. onRemove reads the stored item, so update must have run first.
 */
package tanks.client.html5.mobile.lobby.components.friends

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import android.support.v4.widget.TextViewCompat
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.minofen.redux.model.ReduxToModelGateway

import tanks.client.android.ui.extension.showLoaderAnimation
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.resource.RanksBitmaps
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendListItem
import tanks.client.html5.lobby.redux.friends.FriendListItemButtons
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.friends.FriendsContextMenuUser
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions
import tanks.client.html5.mobile.lobby.components.R

/**
 * Холдер для элемента списка соратников
 */
class UserListItemViewHolder(
        private val view: View,
        private val gateway: ReduxToModelGateway<TOState>) : FriendsListItemBaseViewHolder(view) {

    /**
     * Set on each update; reading it in onRemove before any update throws, because it is lateinit.
     */
    private lateinit var listItem: FriendListItem
    private val localeService: LocaleService by ServiceDelegate()

    private val rankView = view.findViewById<ImageView>(R.id.rank)
    private val uidView = view.findViewById<AppCompatTextView>(R.id.uid)
    private val groupOwnerView = view.findViewById<View>(R.id.group_owner)
    private val infoView = view.findViewById<TextView>(R.id.info)
    private val newMarker = view.findViewById<View>(R.id.new_marker)

    private val contextButton = view.findViewById<View>(R.id.context_menu_label)
    private val cancelAndAddButtons = view.findViewById<View>(R.id.cancel_and_add_buttons)
    private val acceptButton = view.findViewById<View>(R.id.add_button)
    private val rejectButton = view.findViewById<View>(R.id.cancel_button)
    private val marked = view.findViewById<View>(R.id.marked)
    private val addToGroupButton = view.findViewById<View>(R.id.add_to_group_button)
    private val waitingToAdd = view.findViewById<ImageView>(R.id.loader)
    /**
     * Every control the buttons switch toggles. acceptButton and rejectButton are not listed; the
     * code only toggles their container, cancelAndAddButtons.
     */
    private val allButtons = listOf(contextButton, cancelAndAddButtons, addToGroupButton, waitingToAdd, marked)

    override fun update(listItem: FriendListItem) {
        this.listItem = listItem
        // Replaced on each bind, so a row click opens the context menu with the id, rank and uid
        // of the latest item.
        view.setOnClickListener {
            gateway.dispatch(FriendsActions.ShowContextMenu(
                    FriendsContextMenuUser(listItem.userId, listItem.rank, listItem.uid)
            ))
        }
        rankView.setImageResource(RanksBitmaps.getBigRankResource(listItem.rank))
        uidView.text = listItem.uid

        if (listItem.isSameUser) {
            // Overwrites the plain uid set just above, appending a localized mark when isSameUser
            // is set.
            uidView.text = "${listItem.uid} ${localeService.getText(R.string.friends_list_same_user_mark)}"
        }

        // The text style comes from listItem as a resource id, so the holder does no branching on
        // it.
        TextViewCompat.setTextAppearance(uidView, listItem.uidStyle)
        groupOwnerView.visible(listItem.isGroupOwner)

        infoView.text = listItem.info
        TextViewCompat.setTextAppearance(infoView, listItem.infoStyle)

        newMarker.visible(listItem.isNew)

        // скрываем все кнопки
        allButtons.forEach { it.visibility = View.GONE }

        // показываем нужные
        when (listItem.buttons) {
            // All controls were hidden just before, since the same holder can be bound again with
            // another item; each branch turns on only its own controls.
            FriendListItemButtons.DEFAULT -> contextButton.visibility = View.VISIBLE
            FriendListItemButtons.CANCEL_AND_ADD ->
                enableAcceptAndRejectButtons(listItem)
            FriendListItemButtons.ADD -> {
                addToGroupButton.visibility = View.VISIBLE
                addToGroupButton.setOnClickListener {
                    gateway.dispatch(MatchmakingGroupActions.Invite(listItem.userId))
                }
            }
            // WAITING shows the loader image through the showLoaderAnimation extension rather than
            // a plain visibility change.
            FriendListItemButtons.WAITING -> showLoaderAnimation(waitingToAdd)
            // Any other value falls to the empty else and leaves every control hidden.
            FriendListItemButtons.MARKED -> marked.visibility = View.VISIBLE
            else -> { }
        }
    }

    /**
     * Accept dispatches AcceptedRequest and reject dispatches RejectRequest, each carrying the id
     * of the item given to this call.
     */
    private fun enableAcceptAndRejectButtons(listItem: FriendListItem) {
        cancelAndAddButtons.visibility = View.VISIBLE
        acceptButton.setOnClickListener {
            gateway.dispatch(FriendsActions.AcceptedRequest(listItem.userId))
        }

        rejectButton.setOnClickListener {
            gateway.dispatch(FriendsActions.RejectRequest(listItem.userId))
        }
    }

    /**
     * Clears the new mark in the store only for a row marked new; for example, isNew true for user
     * 7 dispatches RemoveNew(7).
     */
    override fun onRemove() {
        if (listItem.isNew) {
            val userId = listItem.userId
            gateway.dispatch(FriendsActions.RemoveNew(userId))
        }
    }
}
