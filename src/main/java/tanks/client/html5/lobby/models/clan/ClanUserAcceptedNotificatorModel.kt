/*
 * Holds the lobby Redux gateway as a public property passed in at construction. Unlike the
 * user-keyed notificators, its add and remove callbacks receive a clan id. Both callbacks have
 * empty bodies, so no action reaches the store.
 */
package tanks.client.html5.lobby.models.clan

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.clans.user.acceptednotificator.ClanUserAcceptedNotificatorModelBase
import projects.tanks.multiplatform.clans.user.acceptednotificator.IClanUserAcceptedNotificatorModelBase

import tanks.client.html5.lobby.redux.TOState

class ClanUserAcceptedNotificatorModel(val gateway: ReduxToModelGateway<TOState>) : ClanUserAcceptedNotificatorModelBase(), IClanUserAcceptedNotificatorModelBase {

    override fun onAdding(clanId: Long) {
    }

    override fun onRemoved(clanId: Long) {
    }
}
