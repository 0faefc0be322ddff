package projects.tanks.multiplatform.panel.model.referrals

import alternativa.types.zeroInt64

/**
 * Валюта заработанная на реферале на клиенте
 */
open class ReferralIncomeData() {

    /**
     * Id of the referral user. It stays zeroInt64 until it is filled by the codec or the secondary
     * constructor.
     */
    var user = zeroInt64

    /**
     * Заработанная валюта с определённого реферала
     */
    var income = 0

    constructor(income: Int, user: Long) : this() {
        this.income = income
        this.user = user
    }

    override fun toString(): String {
        var res = "ReferralIncomeData ["
        res += "income = " + income + " "
		res += "user = " + user + " "
        res += "]"
        return res
    }
}
