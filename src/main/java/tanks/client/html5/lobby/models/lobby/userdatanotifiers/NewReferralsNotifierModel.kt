/*
 * Takes the referral-count notices its base interface requires. Both handlers have empty bodies,
 * so the counts are neither stored nor dispatched anywhere.
 */
package tanks.client.html5.lobby.models.lobby.userdatanotifiers

import projects.tanks.multiplatform.panel.model.referrals.notification.INewReferralsNotifierModelBase
import projects.tanks.multiplatform.panel.model.referrals.notification.NewReferralsNotifierModelBase

class NewReferralsNotifierModel : NewReferralsNotifierModelBase(), INewReferralsNotifierModelBase {
    override fun notifyNewReferralsCountUpdated(count: Int) {
    }

    override fun notifyReferralAdded(newReferralsCount: Int) {
    }

}
