/*
 * Implements ClanUserOutgoingModelBase for the lobby: the add and remove callbacks take a user id
 * and do nothing.
 */
package tanks.client.html5.lobby.models.clan

import projects.tanks.multiplatform.clans.user.outgoing.ClanUserOutgoingModelBase
import projects.tanks.multiplatform.clans.user.outgoing.IClanUserOutgoingModelBase

class ClanUserOutgoingModel : ClanUserOutgoingModelBase(), IClanUserOutgoingModelBase {
    override fun onAdding(userId: Long) {
    }

    override fun onRemoved(userId: Long) {
    }
}
