/*
 * Implements ClanUserIncomingNotificatorModelBase: its add and remove callbacks are keyed by a
 * clan id rather than a user id, and both return without effect.
 */
package tanks.client.html5.lobby.models.clan

import projects.tanks.multiplatform.clans.user.incomingnotificator.ClanUserIncomingNotificatorModelBase
import projects.tanks.multiplatform.clans.user.incomingnotificator.IClanUserIncomingNotificatorModelBase

class ClanUserIncomingNotificatorModel : ClanUserIncomingNotificatorModelBase(), IClanUserIncomingNotificatorModelBase {
    override fun onAdding(clanId: Long) {
    }

    override fun onRemoved(clanId: Long) {
    }
}
