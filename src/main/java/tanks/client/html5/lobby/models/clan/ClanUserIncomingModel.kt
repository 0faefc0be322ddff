/*
 * Implements ClanUserIncomingModelBase for the lobby: the add and remove callbacks take a user id
 * and change nothing.
 */
package tanks.client.html5.lobby.models.clan

import projects.tanks.multiplatform.clans.user.incoming.ClanUserIncomingModelBase
import projects.tanks.multiplatform.clans.user.incoming.IClanUserIncomingModelBase

class ClanUserIncomingModel : ClanUserIncomingModelBase(), IClanUserIncomingModelBase {
    override fun onAdding(userId: Long) {
    }

    override fun onRemoved(userId: Long) {
    }
}
