/*
 * Takes the lobby Redux gateway at construction and exposes it as a public property. The add and
 * remove callbacks, each keyed by a user id, have empty bodies and dispatch nothing.
 */
package tanks.client.html5.lobby.models.clan

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.clans.user.accepted.ClanUserAcceptedModelBase
import projects.tanks.multiplatform.clans.user.accepted.IClanUserAcceptedModelBase

import tanks.client.html5.lobby.redux.TOState

class ClanUserAcceptedModel(val gateway: ReduxToModelGateway<TOState>) : ClanUserAcceptedModelBase(), IClanUserAcceptedModelBase {
    override fun onAdding(userId: Long) {
    }

    override fun onRemoved(userId: Long) {
    }
}
