/*
 * Holds one personal discount: a percentage and a duration, both zero until set, and readable in
 * logs through toString.
 */
package projects.tanks.multiplatform.garage.models.item.itempersonaldiscount

open class DiscountData {
    var discountForPercent: Double = 0.0
    var duration: Int = 0
    constructor() {
        
    }

    constructor(discountForPercent: Double, duration: Int) {
        this.discountForPercent = discountForPercent
        this.duration = duration
    }


    /**
     * Gives a string like "DiscountData [discountForPercent = 15.0 duration = 3 ]", with a space
     * before the closing bracket.
     */
    override fun toString(): String {
        var res = ""
        res += "DiscountData [discountForPercent = " + discountForPercent + " "
        res += "duration = " + duration + " "
        return res + "]"
    }
}
