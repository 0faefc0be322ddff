/*
 * Holds the price-range model's construction data: whether the range is enabled and a minimum
 * value, which default to false and 0.0 when the no-argument constructor is used.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.pricerange

class PriceRangeCC {
    var enabled: Boolean = false
    var minimum: Double = 0.0

    constructor()

    constructor(enabled: Boolean, minimum: Double) {
        this.enabled = enabled
        this.minimum = minimum
    }

    override fun toString(): String {
        var s = ""
        s += "PriceRangeCC [enabled = $enabled "
        s += "minimum = $minimum "
        s += "]"

        return s
    }
}
