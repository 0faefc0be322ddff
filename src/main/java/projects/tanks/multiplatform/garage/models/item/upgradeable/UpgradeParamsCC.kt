/*
 * Carries an upgradeable item's current level, its UpgradeParamsData, its remaining time and three
 * discount values. The fields are filled one by one after the no-argument constructor, or all at
 * once through the secondary constructor.
 */
package projects.tanks.multiplatform.garage.models.item.upgradeable

import projects.tanks.multiplatform.garage.models.item.upgradeable.types.UpgradeParamsData

open class UpgradeParamsCC() {
    var currentLevel: Int = 0
    /**
     * This is unset after the no-argument constructor. Reading it, including through toString,
     * throws UninitializedPropertyAccessException until it is assigned.
     */
    lateinit var itemData: UpgradeParamsData
    var remainingTimeInMS: Int = 0
    var speedUpDiscount: Int = 0
    var timeDiscount: Int = 0
    var upgradeDiscount: Int = 0

    constructor(
        currentLevel: Int,
        itemData: UpgradeParamsData,
        remainingTimeInMS: Int,
        speedUpDiscount: Int,
        timeDiscount: Int,
        upgradeDiscount: Int
    ) : this() {
        this.currentLevel = currentLevel
        this.itemData = itemData
        this.remainingTimeInMS = remainingTimeInMS
        this.speedUpDiscount = speedUpDiscount
        this.timeDiscount = timeDiscount
        this.upgradeDiscount = upgradeDiscount
    }
    
    /**
     * Joins the fields as "name = value" pairs, each followed by a space, inside brackets after
     * the class name. itemData is printed with its own toString.
     */
    override fun toString(): String {
        var ret = "UpgradeParamsCC "
        ret += "[currentLevel = $currentLevel "
        ret += "itemData = $itemData "
        ret += "remainingTimeInMS = $remainingTimeInMS "
        ret += "speedUpDiscount = $speedUpDiscount "
        ret += "timeDiscount = $timeDiscount "
        ret += "upgradeDiscount = $upgradeDiscount "
        ret += "]"
        return ret
    }


}
