/*
 * Plain data holder for a mobile quest's initial state: step count, per-step rewards and a shop
 * item id. The second constructor fills it directly, and the no-argument one leaves it to be
 * filled field by field.
 */
package projects.tanks.multiplatform.panel.model.mobilequest.quest

import alternativa.types.zeroInt64

open class MobileQuestCC {
    /**
     * Defaults to zeroInt64 until a value is assigned.
     */
    var skipStepShopItemId = zeroInt64

    var countSteps: Int = 0

    /**
     * Reading rewards before it is set, including through toString, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rewards: List<MobileQuestReward>

    constructor()

    constructor(countSteps: Int, rewards: List<MobileQuestReward>, skipStepShopItemId: Long) {
        this.countSteps = countSteps
        this.rewards = rewards
        this.skipStepShopItemId = skipStepShopItemId
    }

    override fun toString(): String {
        var result = "MobileQuestCC [" + "countSteps = " + countSteps + " "
        result += "rewards = " + rewards + " "
        result += "skipStepShopItemId = " + skipStepShopItemId + " "
        result += "]"
        return result
    }
}
