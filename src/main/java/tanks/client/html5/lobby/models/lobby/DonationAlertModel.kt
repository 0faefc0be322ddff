/*
 * Concrete donation alert model built on its base class and interface. Each of the five overrides
 * has an empty body and changes no client state. They cover the alert with or without an email
 * block and the busy, forbidden or free email replies.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.donationalert.DonationAlertModelBase
import projects.tanks.multiplatform.panel.model.donationalert.IDonationAlertModelBase
import projects.tanks.multiplatform.panel.model.donationalert.types.DonationData

class DonationAlertModel : DonationAlertModelBase(), IDonationAlertModelBase {
    override fun showDonationAlert(data: DonationData) {
    }

    override fun showDonationAlertWithEmailBlock(data: DonationData) {
    }

    override fun showEmailIsBusy(email: String) {
    }

    override fun showEmailIsForbidden(email: String) {
    }

    override fun showEmailIsFree(email: String) {
    }
}
