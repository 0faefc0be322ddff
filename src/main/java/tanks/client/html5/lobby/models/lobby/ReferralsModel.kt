/*
 * Fulfils the referrals model contract on this client. Income updates arrive through updateData,
 * but client state is left unchanged.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.referrals.IReferralsModelBase
import projects.tanks.multiplatform.panel.model.referrals.ReferralIncomeData
import projects.tanks.multiplatform.panel.model.referrals.ReferralsModelBase

class ReferralsModel : ReferralsModelBase(), IReferralsModelBase {
    /**
     * The data list from each call is dropped, so no referral income reaches the store or the UI.
     */
    override fun updateData(data: List<ReferralIncomeData>) {
    }
}
