/*
 * Implements ClanAcceptedNotificatorModelBase for the lobby: both callbacks take a user id, one
 * for adding and one for removal, and both return without changing any state.
 */
package tanks.client.html5.lobby.models.clan

import projects.tanks.multiplatform.clans.clan.acceptednotificator.ClanAcceptedNotificatorModelBase
import projects.tanks.multiplatform.clans.clan.acceptednotificator.IClanAcceptedNotificatorModelBase

class ClanAcceptedNotificatorModel : ClanAcceptedNotificatorModelBase(), IClanAcceptedNotificatorModelBase {
    override fun onAdding(userId: Long) {
    }

    override fun onRemoved(userId: Long) {
    }
}
