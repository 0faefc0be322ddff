/*
 * Data carried by a rank-up bonus alert: the number of crystals accrued and a picture URL.
 */
package projects.tanks.multiplatform.panel.model.rankupbonus.alert

class RankUpBonusAlertItem {
    var accruedBonusCrystals = 0
    lateinit var alertPictureUrl: String
    

    /**
     * Leaves alertPictureUrl unset, so reading it, including through toString, throws until it is
     * assigned.
     */
    constructor()

    constructor(accruedBonusCrystals: Int, alertPictureUrl: String) {
        this.accruedBonusCrystals = accruedBonusCrystals
        this.alertPictureUrl = alertPictureUrl
    }

    override fun toString(): String {
        var result = "RankUpBonusAlertItem ["
        result += "accruedBonusCrystals = " + this.accruedBonusCrystals + " "
        result += "alertPictureUrl = " + this.alertPictureUrl + " "
        result += "]"
        return result
    }
}
