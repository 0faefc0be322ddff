/*
 * Both SNGroupReminderModelBase callbacks have empty bodies, so group checks and congratulation
 * requests have no effect.
 */
package tanks.client.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.socialnetwork.notification.SNGroupReminderModelBase

class SNGroupReminderModel : SNGroupReminderModelBase() {

    override fun checkIsInGroup(uid: String, snId: String) {}

    override fun showCongratulationsWindow() {}
}
