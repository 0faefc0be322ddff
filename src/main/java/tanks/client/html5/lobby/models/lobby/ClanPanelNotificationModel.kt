/*
 * Concrete clan panel notification model joining its base class and interface; the added, removed
 * and join-restriction-time callbacks are overridden with empty bodies and change no state.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.clans.panel.notification.ClanPanelNotificationModelBase
import projects.tanks.multiplatform.clans.panel.notification.IClanPanelNotificationModelBase

class ClanPanelNotificationModel : ClanPanelNotificationModelBase(), IClanPanelNotificationModelBase {
    override fun added() {
    }

    override fun removed() {
    }

    override fun updateRestrictionTimeJoinClan(restrictionTimeJoinClanInSec: Int) {
    }
}
