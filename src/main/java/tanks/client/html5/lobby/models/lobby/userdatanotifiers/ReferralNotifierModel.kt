/*
 * Receives per-user referral flags from the server. setIsReferral has an empty body, so the list
 * passed in is neither kept nor sent to the store.
 */
package tanks.client.html5.lobby.models.lobby.userdatanotifiers

import projects.tanks.multiplatform.tanksservices.model.notifier.referrals.IReferralNotifierModelBase
import projects.tanks.multiplatform.tanksservices.model.notifier.referrals.ReferralNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.referrals.ReferralNotifierModelBase

class ReferralNotifierModel: ReferralNotifierModelBase(), IReferralNotifierModelBase {
    override fun setIsReferral(users: List<ReferralNotifierData>) {
    }

}
