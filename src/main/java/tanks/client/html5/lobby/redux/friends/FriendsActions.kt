/*
 * Defines the friends panel's Redux actions, the thunks that read the store and dispatch further
 * actions, and the reducer that applies plain actions to the Friends state. User search runs from
 * FindUser to ValidateUid, and UidValidationResult later turns the validation status into a search
 * state. Notification thunks fill localized texts by replacing a placeholder with the uid, then
 * add a red alert or a green notification whose confirm button accepts a request. The reducer has
 * cases only for actions that change this state; request actions such as FriendRequestByUid,
 * RemoveFriend or RejectAllRequests fall to its else branch and leave the state unchanged.
 */
package tanks.client.html5.lobby.redux.friends

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import com.minofen.redux.Action
import com.minofen.redux.Store

import platform.multiplatform.models.commons.types.ValidationStatus

import tanks.client.html5.lobby.redux.R
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.clan.ClanActions
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.lobby.redux.notification.ColorNotification
import tanks.client.html5.lobby.redux.notification.Notification
import tanks.client.html5.lobby.redux.notification.NotificationActions

object FriendsActions {
    /**
     * Token in localized texts that the notification thunks replace with the uid; if a text lacks
     * it, replace leaves the text unchanged.
     */
    private var UID_TEMPLATE = "%USERNAME%"

    /**
     * Source of every notification text built below, looked up by resource key at the moment each
     * thunk runs.
     */
    private val localeService by ServiceDelegate<LocaleService>()

    /**
     * The reducer sets isOpen and currentSection together, so opening without an argument always
     * shows the FRIENDS section.
     */
    data class Open(val section: FriendsSection = FriendsSection.FRIENDS) : Action
    object Close : Action

    data class ChangeFriendsSection(val section: FriendsSection) : Action
    data class ChangeFriendAddFindState(val state: UserSearchState) : Action

    /**
     * The request is dispatched first, then the search state goes to HIDDEN, which closes the
     * search result the user acted on.
     */
    data class AddFriend(val uid: String) : Thunk<Unit>({
        it.dispatch(FriendRequestByUid(uid))
        it.dispatch(ChangeFriendAddFindState(UserSearchState.HIDDEN))
    })

    data class ValidateUid(val uid: String) : Action
    /**
     * Blank input such as "  " only sets SEARCHING and sends nothing, while any other uid except
     * the user's own is sent for validation, with the answer arriving as UidValidationResult.
     */
    data class FindUser(val uid: String) : Thunk<Unit>({
        if(uid.isNotBlank()) {
            // Searching for one's own uid is reported as not found
            if (uid == it.state.user.uid) {
                it.dispatch(ChangeFriendAddFindState(UserSearchState.NOT_FOUND))
            } else {
                it.dispatch(ValidateUid(uid))
            }
        } else {
            it.dispatch(ChangeFriendAddFindState(UserSearchState.SEARCHING))
        }
    })

    /**
     * NOT_UNIQUE means the uid is already taken, so a user with it exists and the state becomes
     * FOUND; every other status, a unique uid included, becomes NOT_FOUND.
     */
    data class UidValidationResult(val status: ValidationStatus) : Thunk<Unit>({
        val state = if(ValidationStatus.NOT_UNIQUE == status) {
            UserSearchState.FOUND
        } else {
            UserSearchState.NOT_FOUND
        }
        it.dispatch(ChangeFriendAddFindState(state))
    })

    data class ShowContextMenu(val user: FriendsContextMenuUser) : Action
    object HideContextMenu : Action

    data class SetLimits(val acceptedLimit:Int, val incomingLimit:Int) : Action
    data class AddUsersToAccepted(val usersId: List<Long>) : Action
    data class AddUsersToNewAccepted(val usersId: List<Long>) : Action
    data class SendRequestRemoveUsersFromNewAccepted(val userId: Long): Action
    data class RemoveUserFromNewAccepted(val userId: Long) : Action
    data class RemoveUserFromAccepted(val userId: Long) : Action
    data class RemoveFriend(val userId: Long) : Action

    data class FriendRequestByUid(val uid: String) : Action

    data class AddUsersToIncoming(val usersId: List<Long>) : Action
    data class AddUsersToNewIncoming(val usersId: List<Long>) : Action
    data class SendRequestRemoveUsersFromNewIncoming(val usersId: List<Long>): Action
    data class RemoveUsersFromNewIncoming(val usersId: List<Long>) : Action
    data class RemoveUserFromIncoming(val userId: Long): Action

    data class AcceptedRequest(val userId: Long): Action
    data class RejectRequest(val userId: Long): Action
    object RejectAllRequests : Action

    data class SendRequestToFriends(val userId: Long): Action

    /**
     * An explicit section wins, and null falls back to the section now shown; for example
     * RemoveNew(7) while CLAN is open dispatches the clan action, and any other section dispatches
     * nothing.
     */
    data class RemoveNew(val userId: Long, val section: FriendsSection? = null): Thunk<Unit>({
        when(section ?: it.state.friends.currentSection) {
            FriendsSection.FRIENDS -> it.dispatch(SendRequestRemoveUsersFromNewAccepted(userId))
            // The incoming action takes a list, so the single id is wrapped as listOf(userId).
            FriendsSection.INCOMING_FRIENDS -> it.dispatch(SendRequestRemoveUsersFromNewIncoming(listOf(userId)))
            FriendsSection.CLAN -> it.dispatch(ClanActions.SendRequestRemoveUsersFromNewClanMembers(userId))
            else -> Unit
        }
    })

    data class ShowNotificationAlreadyInAcceptedFriends(val uid: String) : Thunk<Unit>({
        showFriendsAlertNotification(it, localeService.getText(R.string.already_in_accepted_friends)
                .replace(UID_TEMPLATE, uid))
    })

    /**
     * The uid is used only in the text, while the userId is what the confirm button passes to
     * AcceptedRequest.
     */
    data class ShowNotificationAlreadyInIncomingFriends(val uid: String, val userId: Long) : Thunk<Unit>({
        it.dispatch(NotificationActions.AddNotification(Notification(
                text = localeService.getText(R.string.already_in_incoming_friends)
                        .replace(UID_TEMPLATE, uid),
                colorNotification = ColorNotification.GREEN,
                buttonYesListener = {
                    it.dispatch(AcceptedRequest(userId))
                })))
    })

    data class ShowNotificationAlreadyInOutgoingFriends(val uid: String) : Thunk<Unit>({
        showFriendsAlertNotification(it, localeService.getText(R.string.already_in_outgoing_friends)
                .replace(UID_TEMPLATE, uid))
    })

    /**
     * This text takes no uid, so no replacement is made.
     */
    object ShowNotificationIncomingLimitExceeded : Thunk<Unit>({
        showFriendsAlertNotification(it, localeService.getText(R.string.incoming_limit_exceeded))
    })

    data class ShowNotificationAcceptedLimitExceeded(val uid: String) : Thunk<Unit>({
        showFriendsAlertNotification(it, localeService.getText(R.string.accepted_limit_exceeded)
                .replace(UID_TEMPLATE, uid))
    })

    object ShowNotificationYourAcceptedLimitExceeded : Thunk<Unit>({
        showFriendsAlertNotification(it, localeService.getText(R.string.your_accepted_limit_exceeded))
    })

    /**
     * Shared helper for the red alerts; unlike the incoming-request notification, it sets no
     * button listener.
     */
    private fun showFriendsAlertNotification(it: Store<TOState>, text: String) {
        it.dispatch(NotificationActions.AddNotification(Notification(
                text = text,
                colorNotification = ColorNotification.RED)))
    }

    /**
     * Each case returns a copy with one change and leaves the input state untouched. Collections
     * change through + and -, so whether duplicate ids are kept, or which copies are removed,
     * depends on the collection types in Friends. HideContextMenu clears the menu by setting it to
     * null, and any action not listed returns the same state object.
     */
    fun reducer(action: Any, state: Friends) = when (action) {
        is Open -> state.copy(isOpen = true, currentSection = action.section)
        is Close -> state.copy(isOpen = false)
        is ChangeFriendsSection -> state.copy(currentSection = action.section)
        is ChangeFriendAddFindState -> state.copy(userSearchState = action.state)
        is ShowContextMenu -> state.copy(contextMenuUser = action.user)
        is HideContextMenu -> state.copy(contextMenuUser = null)
        is SetLimits -> state.copy(acceptedLimit = action.acceptedLimit, incomingLimit = action.incomingLimit)
        is AddUsersToAccepted -> state.copy(accepted = state.accepted + action.usersId)
        is RemoveUserFromAccepted -> state.copy(accepted = state.accepted - action.userId)
        is AddUsersToNewAccepted -> state.copy(newAccepted = state.newAccepted + action.usersId)
        is RemoveUserFromNewAccepted -> state.copy(newAccepted = state.newAccepted - action.userId)
        is AddUsersToIncoming -> state.copy(incoming = state.incoming + action.usersId)
        is RemoveUserFromIncoming -> state.copy(incoming = state.incoming - action.userId)
        is AddUsersToNewIncoming -> state.copy(newIncoming = state.newIncoming + action.usersId)
        is RemoveUsersFromNewIncoming -> state.copy(newIncoming = state.newIncoming - action.usersId)
        else -> state
    }
}
