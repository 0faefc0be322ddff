/*
 * Concrete email reminder model over its base class and interface. All seven overrides have empty
 * bodies and change nothing. They receive a message, the busy, forbidden or free email results,
 * and the requests to open the enter, confirm and thanks windows.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.emailreminder.EmailReminderModelBase
import projects.tanks.multiplatform.panel.model.emailreminder.IEmailReminderModelBase

class EmailReminderModel : EmailReminderModelBase(), IEmailReminderModelBase {
    override fun activateMessage(message: String) {
    }

    override fun notifyEmailIsBusy(email: String) {
    }

    override fun notifyEmailIsForbidden(email: String) {
    }

    override fun notifyEmailIsFree(email: String) {
    }

    override fun openConfirmEmailReminder(email: String) {
    }

    override fun openEnterEmailReminder() {
    }

    override fun openThanksForConfirmationEmailWindow() {
    }
}
