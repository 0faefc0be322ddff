/*
 * Plain holder of one user's battle reward figures: a base reward, premium and newbies abonement
 * bonuses, and two stars amounts, keyed by userId.
 */
package projects.tanks.multiplatform.battleservice.model.statistics

import alternativa.types.zeroInt64

open class UserReward {
    var newbiesAbonementBonusReward: Int = 0
    var premiumBonusReward: Int = 0
    var reward: Int = 0
    var starsReward: Int = 0
    var starsRewardForPremium: Int = 0
    /**
     * Defaults to zeroInt64 until the full constructor or a direct assignment sets it.
     */
    var userId: Long = zeroInt64

    constructor()

    constructor(newbiesAbonementBonusReward: Int, premiumBonusReward: Int, reward: Int, starsReward: Int, starsRewardForPremium: Int, userId: Long) {
        this.newbiesAbonementBonusReward = newbiesAbonementBonusReward
        this.premiumBonusReward = premiumBonusReward
        this.reward = reward
        this.starsReward = starsReward
        this.starsRewardForPremium = starsRewardForPremium
        this.userId = userId
    }

    /**
     * Lists every field in declaration order; unlike UserInfo it has no lateinit fields, so it
     * never throws on a default-built instance.
     */
    override fun toString(): String {
        var res = "UserReward ["
        res += "newbiesAbonementBonusReward = ${newbiesAbonementBonusReward} "
        res += "premiumBonusReward = ${premiumBonusReward} "
        res += "reward = ${reward} "
        res += "starsReward = ${starsReward} "
        res += "starsRewardForPremium = ${starsRewardForPremium} "
        res += "userId = ${userId} "
        res += "]"

        return res
    }
}
