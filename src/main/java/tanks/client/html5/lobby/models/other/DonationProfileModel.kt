/*
 * Declares the donation profile model for the client; it adds nothing to the base class or
 * interface.
 */
package tanks.client.html5.lobby.models.other

import projects.tanks.multiplatform.panel.model.donationalert.user.donation.DonationProfileModelBase
import projects.tanks.multiplatform.panel.model.donationalert.user.donation.IDonationProfileModelBase

class DonationProfileModel: DonationProfileModelBase(), IDonationProfileModelBase
