/*
 * Keeps the matchmaking group slice of the lobby store and the side effects around it. The reducer
 * returns a copied MatchmakingGroup for group actions and leaves the state unchanged for any other
 * action. Plain Action objects carry requests elsewhere, while Thunk actions run a block with the
 * store to post notifications, dispatch further actions or start watchers. Two watcher classes
 * observe the store: one leaves the group once it has shrunk to a single member, the other shows
 * an invitation once the inviter's uid is known. The object holds the current watcher of each kind
 * in private fields, so starting a new one replaces the reference.
 */
package tanks.client.html5.lobby.redux.matchmaking

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import com.minofen.redux.Action
import com.minofen.redux.ReduxStateWatcher
import com.minofen.redux.RState
import com.minofen.redux.Store

import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MatchmakingUserData
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MountItemsUserData
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum

import tanks.client.html5.lobby.redux.R
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.lobby.redux.notification.ColorNotification
import tanks.client.html5.lobby.redux.notification.Notification
import tanks.client.html5.lobby.redux.notification.NotificationActions
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataAction
import tanks.client.html5.lobby.redux.update

object MatchmakingGroupActions {

    /**
     * Set by InvitedToGroup and cleared by destroyInviteToGroupNotifier once that notifier has
     * shown its message.
     */
    private var groupNotifier: InviteToGroupNotifier? = null
    /**
     * Replaced on every InitMatchmakingGroup, which stops the remover held here before creating
     * the next one.
     */
    private var emptyGroupRemover: EmptyGroupRemover? = null

    // матчмейкинг, лобби
    fun reducer(action: Any, matchmakingGroup: MatchmakingGroup): MatchmakingGroup = when (action) {
        is InitMatchmakingGroup -> matchmakingGroup.copy(members = action.members)
        is SetAllowedFromFriends -> matchmakingGroup.copy(allowedFromFriends = action.allowedFromFriends)
        is SetAllowedFromClan -> matchmakingGroup.copy(allowedFromClan = action.allowedFromClan)

        is MatchmakingGroupActions.AddUser -> matchmakingGroup.copy(members = matchmakingGroup.members.filter { it.id != action.user.id } + action.user)
        is UserRemoved -> matchmakingGroup.copy(members = matchmakingGroup.members.filter { it.id != action.userId })
        is MatchmakingGroupActions.LocalUserLeftGroup -> matchmakingGroup.copy(members = emptyList(), pendingInvitationsUsers = emptySet())
        is Invite -> matchmakingGroup.copy(pendingInvitationsUsers = matchmakingGroup.pendingInvitationsUsers + action.userId)

        is AcceptedInviteToGroup -> matchmakingGroup.copy(members = matchmakingGroup.members + createFakeUserData(action.userId), pendingInvitationsUsers = matchmakingGroup.pendingInvitationsUsers - action.userId)
        is RejectedInviteToGroup -> matchmakingGroup.copy(pendingInvitationsUsers = matchmakingGroup.pendingInvitationsUsers - action.userId)
        is UpdateMountItems -> matchmakingGroup.copy(
            members = updateUserMountItems(matchmakingGroup.members, action.mountItemsUserData)
        )
        is UpdateUserReadiness -> matchmakingGroup.copy(members = updateUserReady(action, matchmakingGroup.members))
        else -> matchmakingGroup
    }

    /**
     * Builds the member that the reducer appends for AcceptedInviteToGroup. Only id is real; uid,
     * armorName and weaponName show the localized loading text, and other fields keep the
     * no-argument constructor's defaults.
     */
    private fun createFakeUserData(userId: Long): MatchmakingUserData {
        val user = MatchmakingUserData()
        user.id = userId
        user.uid = localeService.getText(R.string.user_data_is_loading)
        user.armorName = localeService.getText(R.string.user_data_is_loading)
        user.weaponName = localeService.getText(R.string.user_data_is_loading)
        return user
    }

    /**
     * Besides carrying the member list for the reducer, this thunk stops any earlier
     * EmptyGroupRemover and starts a new one on the same store, so the leave check follows the
     * newly initialised group.
     */
    data class InitMatchmakingGroup(
        val members: List<MatchmakingUserData>
    ) : Thunk<Unit>({ store ->
        emptyGroupRemover?.stop()
        emptyGroupRemover = EmptyGroupRemover(store)
        emptyGroupRemover?.watch()
    })

    /**
     * Posts a red notification from the rejecting user's uid and a reason-specific text. getValue
     * throws NoSuchElementException when no remote data is stored for userId. In the reducer, the
     * same action drops userId from the pending invitations.
     */
    data class RejectedInviteToGroup(val userId: Long, val reason: ReasonReject) : Thunk<Unit>({ store ->
        val data = store.state.remoteUserDataStorage.userIdToData.getValue(userId)
        // The when has no else branch, so a new ReasonReject value stops this from compiling until
        // a message is added for it.
        val message = when (reason) {
            ReasonReject.REJECT -> data.uid + " " + localeService.getText(R.string.user_reject_group_invite)
            ReasonReject.OFFLINE -> data.uid + " " + localeService.getText(R.string.user_offline_on_group_invite)
            ReasonReject.INVITATION_DISABLED -> data.uid + " " + localeService.getText(R.string.user_disabled_group_invite)
            ReasonReject.ALREADY_IN_GROUP -> data.uid + " " + localeService.getText(R.string.user_already_in_group)
            ReasonReject.IN_BATTLE -> data.uid + " " + localeService.getText(R.string.user_in_battle_on_group_invite)
        }
        store.dispatch(NotificationActions.AddNotification(Notification(message, colorNotification = ColorNotification.RED)))
    })


    /**
     * Carries no data and is not handled by this reducer.
     */
    object UpdateAllowedGroupUsers : Action
    /**
     * Replaces the whole allowed set in state rather than merging into it.
     */
    data class SetAllowedFromFriends(val allowedFromFriends: Set<Long>) : Action
    data class SetAllowedFromClan(val allowedFromClan: Set<Long>) : Action

    /**
     * The reducer removes any member with the same id before appending, so re-adding a user
     * refreshes their entry, moves it to the end and never leaves duplicate ids.
     */
    data class AddUser(val user: MatchmakingUserData) : Action
    /**
     * The reducer filters out userId, with no effect when it is absent; RemoveUser, AcceptInvite
     * and RejectInvite are not handled in this reducer.
     */
    data class UserRemoved(val userId: Long) : Action
    data class RemoveUser(val userId: Long) : Action
    data class AcceptInvite(val localUserId: Long) : Action
    /**
     * Starts an InviteToGroupNotifier for the leader and subscribes to that leader's remote user
     * data, which is where the notifier's uid comes from.
     */
    data class InvitedToGroup(val leaderId: Long) : Thunk<Unit>({ store ->
        groupNotifier = InviteToGroupNotifier(store, leaderId)
        /**
         * Watching starts before the subscription is dispatched, so a uid stored as a result of
         * that subscription is seen by the notifier.
         */
        groupNotifier?.watch()
        store.dispatch(RemoteUserDataAction.SubscribeUpdateUserData(leaderId))
    })

    data class RejectInvite(val localUserId: Long) : Action
    /**
     * The reducer adds userId to a set, so repeated invites to one user are kept once.
     */
    data class Invite(val userId: Long) : Action
    /**
     * In the reducer this appends a loading placeholder and clears the pending invite. The thunk
     * posts a green notification and, through getValue, needs the user's remote data to be stored
     * already.
     */
    data class AcceptedInviteToGroup(val userId: Long) : Thunk<Unit>({ store ->
        val localMember = store.state.remoteUserDataStorage.userIdToData.getValue(userId)
        val message = localMember.uid + " " + localeService.getText(R.string.user_accepted_group_invite)
        store.dispatch(NotificationActions.AddNotification(Notification(message, colorNotification = ColorNotification.GREEN)))
    })

    object LeaveGroup : Action
    /**
     * Clears both members and pending invitations in the reducer, unlike LeaveGroup, which the
     * reducer ignores.
     */
    object LocalUserLeftGroup : Action
    /**
     * Asks the server for a group only when the group has no members, so creating while already in
     * a group dispatches nothing.
     */
    object CreateGroup : Thunk<Unit>({ store ->
        if (store.state.matchmakingGroup.members.isEmpty()) {
            store.dispatch(MatchmakingGroupActions.CreateGroupSendToServer)
        }
    })

    object CreateGroupSendToServer : Action
    data class UpdateMountItems(val mountItemsUserData: MountItemsUserData) : Action
    data class UpdateUserReadiness(val userId: Long, val isReady: Boolean) : Action

    /**
     * first throws NoSuchElementException when no member has action.userId. Example: for members A
     * (not ready) and B, UpdateUserReadiness(A.id, true) passes A and its copy with userIsReady =
     * true to update.
     */
    private fun updateUserReady(action: UpdateUserReadiness, groupMembers: List<MatchmakingUserData>): List<MatchmakingUserData> {
        val data = groupMembers.first { it.id == action.userId }
        return groupMembers.update(data, data.copy(userIsReady = action.isReady))
    }

    /**
     * Picks the member by id, throwing if absent, and copies modification, name and upgrade level
     * into the weapon or armor fields by itemCategory. The !! throws on a null category; any other
     * category returns the member unchanged.
     */
    private fun updateUserMountItems(members: List<MatchmakingUserData>, mountItemsUserData: MountItemsUserData): List<MatchmakingUserData> {
        val data = members.first { it.id == mountItemsUserData.id }
        val newData = when (mountItemsUserData.itemCategory!!) {
            ItemCategoryEnum.WEAPON -> data.copy(
                weaponModification = mountItemsUserData.modification,
                weaponName = mountItemsUserData.name,
                weaponLevel = mountItemsUserData.upgradeLevel
            )

            ItemCategoryEnum.ARMOR -> data.copy(
                armorModification = mountItemsUserData.modification,
                armorName = mountItemsUserData.name,
                armorLevel = mountItemsUserData.upgradeLevel
            )

            else -> data
        }
        // Passes the original entry and its copy to update; when neither category matched, both
        // are the same object.
        return members.update(data, newData)
    }


    /**
     * Stops the watcher and drops the reference, so a later InvitedToGroup starts from an empty
     * field.
     */
    private fun destroyInviteToGroupNotifier() {
        groupNotifier?.stop()
        groupNotifier = null
    }

    // Формирование строки с описанием:
    // <пушка> M<модификация>-<уровень> | <корпус> M<модификация>-<уровень> или статус неготовности
    fun getDescriptionWeaponsOrStatus(groupMember: MatchmakingUserData): String {
        // An unready member shows only the localized not-ready text, and no item data is read.
        return if (!groupMember.userIsReady) {
            localeService.getText(R.string.user_not_ready)
        } else {
            // A level of 0 is omitted rather than shown as "-0". Example: weapon "Gun" M2 at level
            // 0 and armor "Hull" M1 at level 5 give "Gun M2 | Hull M1-5".
            val armorUpgradeLevel = if (groupMember.armorUpgradeLevel == 0) "" else "-${groupMember.armorUpgradeLevel}"
            val weaponUpgradeLevel = if (groupMember.weaponUpgradeLevel == 0) "" else "-${groupMember.weaponUpgradeLevel}"
            "${groupMember.weaponName} M${groupMember.weaponModification}$weaponUpgradeLevel | ${groupMember.armorName} M${groupMember.armorModification}$armorUpgradeLevel"
        }
    }

    // Правила кнопки PLAY в лобби
    fun isPlayButtonActive(group: Collection<MatchmakingUserData>): Boolean {
        //Условие активности кнопки: (Группа пуста) или ((Всем реди) и (Лидер и Локальный)).
        return group.isEmpty() || (group.all { it.userIsReady } && isLocalAndLeader(group))
    }

    /**
     * True when one member is both leader and local. Example for the PLAY rule: two ready members
     * whose leader is remote give false.
     */
    fun isLocalAndLeader(group: Collection<MatchmakingUserData>) = group.any { it.leader && it.local }

    // Покидает группу, когда окно друзей закрыто,
    // в группе остался один пользователь и нет ожидающих приглашений.
    class EmptyGroupRemover(val store: Store<TOState>) {
        /**
         * Snapshot that the watcher builds from the store and passes to onChange together with the
         * previous one.
         */
        data class State(val isFriendsWindowOpen: Boolean, val isGroupOfOneUser: Boolean, val isPendingInvitationsEmpty: Boolean) : RState

        /**
         * The group counts as one-user only at exactly one member, so an empty group never
         * triggers leaving.
         */
        private val reduxWatcher = ReduxStateWatcher(
            mapStoreToReactState = { store: Store<TOState>, state: State? ->
                State(
                    isFriendsWindowOpen = store.state.friends.isOpen,
                    isGroupOfOneUser = store.state.matchmakingGroup.members.size == 1,
                    isPendingInvitationsEmpty = store.state.matchmakingGroup.pendingInvitationsUsers.isEmpty())
            },
            onChange = ::onChange,
            store = store
        )

        /**
         * Subscribes the watcher to the store, then starts it; stop undoes both in the same order.
         */
        fun watch() {
            store.subscribe(reduxWatcher)
            reduxWatcher.watch()
        }

        fun stop() {
            store.unsubscribe(reduxWatcher)
            reduxWatcher.stop()
        }

        /**
         * Example: closing the friends window with one member and no pending invites dispatches
         * LeaveGroup and then stops the watcher; a single pending invite holds it off.
         */
        private fun onChange(state: State, old: State?) {
            if (!state.isFriendsWindowOpen && state.isGroupOfOneUser && state.isPendingInvitationsEmpty) {
                store.dispatch(MatchmakingGroupActions.LeaveGroup)
                reduxWatcher.stop()
            }
        }
    }

    /**
     * Shows one accept-or-reject notification for an invite from senderId, but only after the
     * remote user data storage holds that sender's uid.
     */
    class InviteToGroupNotifier(val store: Store<TOState>, val senderId: Long) {
        data class State(val senderUid: String?) : RState

        /**
         * The state is just the sender's uid, null while no data for senderId is stored, which is
         * how onChange tells that the data has arrived.
         */
        private val reduxWatcher = ReduxStateWatcher(
            mapStoreToReactState = { store: Store<TOState>, state: State? -> State(senderUid = store.state.remoteUserDataStorage.userIdToData[senderId]?.uid) },
            onChange = ::onChange,
            store = store
        )

        /**
         * The yes button accepts with the sender id and closes the friends window; the close
         * button rejects the invite.
         */
        private fun onChange(state: State, old: State?) {
            if (state.senderUid != null) {
                val message = state.senderUid + " " + localeService.getText(R.string.user_invite_to_group)
                store.dispatch(NotificationActions.AddNotification(Notification(
                    message,
                    buttonYesListener = {
                        store.dispatch(MatchmakingGroupActions.AcceptInvite(senderId))
                        store.dispatch(FriendsActions.Close)
                    },
                    buttonCloseListener = { store.dispatch(MatchmakingGroupActions.RejectInvite(senderId)) }
                )))
                // Only the first non-null uid shows the invitation. Stopping this notifier
                // unsubscribes it, so later updates to remote user data do not repeat the
                // notification.
                if (groupNotifier === this) destroyInviteToGroupNotifier() else stop()
            }
        }

        /**
         * Same subscribe-then-watch order as EmptyGroupRemover.watch.
         */
        fun watch() {
            store.subscribe(reduxWatcher)
            reduxWatcher.watch()
        }

        fun stop() {
            store.unsubscribe(reduxWatcher)
            reduxWatcher.stop()
        }
    }

    /**
     * Resolved through ServiceDelegate and read by the message builders above, including the thunk
     * bodies at the time they run.
     */
    private val localeService by ServiceDelegate<LocaleService>()

}
