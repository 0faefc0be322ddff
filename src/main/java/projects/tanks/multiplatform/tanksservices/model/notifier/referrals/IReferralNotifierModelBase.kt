package projects.tanks.multiplatform.tanksservices.model.notifier.referrals

/**
 * Declares the client callback that receives a decoded list of ReferralNotifierData entries.
 */
interface IReferralNotifierModelBase {

    // call type: CLIENT
    fun setIsReferral(users: List<ReferralNotifierData>)
}
