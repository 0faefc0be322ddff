/*
 * Mirrors the clan's accepted-user ids into the lobby Redux store through the injected gateway.
 * When the object loads, the initial ids are sent in one batch, and later single add and remove
 * callbacks keep the store in step.
 */
package tanks.client.html5.lobby.models.clan

import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.clans.clan.clanfriends.ClanFriendsModelBase
import projects.tanks.multiplatform.clans.clan.clanfriends.IClanFriendsModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.clan.ClanActions

class ClanFriendsModel(val gateway: ReduxToModelGateway<TOState>) : ClanFriendsModelBase(), IClanFriendsModelBase, ObjectLoadListener {
    override fun objectLoaded() {
        // A null users list, or null entries in it, are dropped. A missing list therefore still
        // sends an AddUsersToAccepted with an empty list.
        gateway.dispatch(ClanActions.AddUsersToAccepted(initParam.users?.filterNotNull() ?: emptyList()))
    }

    override fun onUserAdd(id: Long) {
        gateway.dispatch(ClanActions.AddUsersToAccepted(listOf(id)))
    }

    override fun onUserRemove(id: Long) {
        gateway.dispatch(ClanActions.RemoveUserFromAccepted(id))
    }

    /**
     * Join notifications send nothing to the store.
     */
    override fun userJoinClan(usersId: List<Long>) = Unit
}
