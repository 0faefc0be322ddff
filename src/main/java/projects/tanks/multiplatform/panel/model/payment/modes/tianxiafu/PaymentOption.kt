/*
 * Describes one purchasable package as a crystal count, bonus crystals and a price in yuans, all
 * defaulting to zero.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu

class PaymentOption {
    constructor() {}
    var crystals: Int = 0;
    var packageBonusCrystals: Int = 0;
    var yuans: Float = 0f;
    constructor(crystals: Int, packageBonusCrystals: Int, yuans: Float) {
        this.crystals = crystals;
        this.packageBonusCrystals = packageBonusCrystals;
        this.yuans = yuans;
    }
    /**
     * For PaymentOption(100, 20, 6f) this returns "PaymentOption [crystals = 100
     * packageBonusCrystals = 20 yuans = 6.0 ]".
     */
    override fun toString(): String {
        var res = "PaymentOption [";
        res += "crystals = " + this.crystals + " ";
        res += "packageBonusCrystals = " + this.packageBonusCrystals + " ";
        res += "yuans = " + this.yuans + " ";
        res += "]";
        return res;
    }
}
