/*
 * Adds a referral flag, false by default, to AbstractNotifier and prints it together with the
 * parent's own text.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.referrals

import projects.tanks.multiplatform.tanksservices.model.notifier.AbstractNotifier

open class ReferralNotifierData : AbstractNotifier {

    var referral: Boolean = false

    constructor(referral: Boolean) : this() {
        this.referral = referral
    }

    constructor()

    /**
     * For a referral the result is "ReferralNotifierData [referral = true ", then the parent's
     * string, then "]".
     */
    override fun toString(): String {
        var res = "ReferralNotifierData [referral = $referral "
        res += super.toString()
        res += "]"
        return res;
    }


}
