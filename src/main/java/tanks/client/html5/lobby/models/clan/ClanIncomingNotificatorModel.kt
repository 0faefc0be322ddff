/*
 * Implements ClanIncomingNotificatorModelBase for the lobby: the add and remove callbacks each
 * take a user id and return without doing anything.
 */
package tanks.client.html5.lobby.models.clan

import projects.tanks.multiplatform.clans.clan.incomingnotificator.ClanIncomingNotificatorModelBase
import projects.tanks.multiplatform.clans.clan.incomingnotificator.IClanIncomingNotificatorModelBase

class ClanIncomingNotificatorModel : ClanIncomingNotificatorModelBase(), IClanIncomingNotificatorModelBase {
    override fun onAdding(userId: Long) {
    }

    override fun onRemoved(userId: Long) {
    }
}
