/*
 * Shows two calculators as a "min-max" range, with delta and precision taken from the larger side.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.calculators

open class RangePropertyCalculator(calculator1 : BasePropertyCalculator, calculator2 : BasePropertyCalculator) : PropertyCalculator {
    private val minValue : BasePropertyCalculator

    private val maxValue : BasePropertyCalculator

    init {
        // The sides are ordered once, by their level 0 values. A tie makes calculator2 the
        // minimum, and 10 against 20 shows as "10-20".
        if (calculator1.getNumberValue(0) < calculator2.getNumberValue(0)) {
            this.minValue = calculator1
            this.maxValue = calculator2
        }
        else {
            this.minValue = calculator2
            this.maxValue = calculator1
        }
    }

    override fun getValue(level : Int) : String {
        return this.minValue.getValue(level) + "-" + this.maxValue.getValue(level)
    }

    override fun getDelta(level : Int) : String {
        return this.maxValue.getDelta(level)
    }

    override val precision : Int
        get() {
            return this.maxValue.precision
        }
}
