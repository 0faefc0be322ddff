/*
 * Maps the store to AddToGroupFragment.State for clan invitations: the clan users allowed into the
 * group who are online, the ids of current group members, and the users with pending invitations.
 */
package tanks.client.html5.mobile.lobby.components.friends

import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataStorage

/**
 * Implements the function type, so the object can serve directly as a fragment's mapper; the
 * previous state is ignored.
 */
internal object AddClanUserToGroupStateMapper
    : (Store<TOState>, AddToGroupFragment.State?) -> AddToGroupFragment.State {

    override fun invoke(store: Store<TOState>, state: AddToGroupFragment.State?): AddToGroupFragment.State {
        val allowed = store.state.matchmakingGroup.allowedFromClan
        // A user must be both allowed and online; toSet drops duplicates.
        val users = store.state.remoteUserDataStorage.userIdToData.values.asSequence()
                .filter{ allowed.contains(it.userId) }
                .filter { RemoteUserDataStorage.isOnline(it) }
                .toSet()

        val members = store.state.matchmakingGroup.members.map { it.id }.toSet()
        val pendingInvitations = store.state.matchmakingGroup.pendingInvitationsUsers

        return AddToGroupFragment.State(users, members, pendingInvitations)
    }
}
