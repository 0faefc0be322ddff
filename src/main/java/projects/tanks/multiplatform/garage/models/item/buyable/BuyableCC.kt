/*
 * Holds whether a garage item can be bought and its price before any discount; the empty
 * constructor leaves these as false and 0.
 */
package projects.tanks.multiplatform.garage.models.item.buyable

class BuyableCC {
    var buyable: Boolean = false
    var priceWithoutDiscount: Int = 0
    constructor()
    constructor(buyable: Boolean, priceWithoutDiscount: Int) {
        this.buyable = buyable
        this.priceWithoutDiscount = priceWithoutDiscount
    }
    /**
     * Builds text as "BuyableCC [buyable = true priceWithoutDiscount = 500 ]", with each field
     * followed by a space.
     */
    override fun toString(): String {
        var result = "BuyableCC ["
        result += "buyable = $buyable "
        result += "priceWithoutDiscount = $priceWithoutDiscount "
	    result += "]"
		return result
    }
}
