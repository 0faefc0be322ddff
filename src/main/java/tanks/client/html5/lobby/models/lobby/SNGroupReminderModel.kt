/*
 * Accepts social network group reminder calls. Both handlers have empty bodies, so neither the
 * group check nor the congratulations window has any effect on the client.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.socialnetwork.notification.ISNGroupReminderModelBase
import projects.tanks.multiplatform.panel.model.socialnetwork.notification.SNGroupReminderModelBase

class SNGroupReminderModel : SNGroupReminderModelBase(), ISNGroupReminderModelBase {
    override fun checkIsInGroup(uid: String, snId: String) {
    }

    override fun showCongratulationsWindow() {
    }
}
