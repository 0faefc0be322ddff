/*
 * Turns an upgrade level into a number, rounds it to precision decimals and formats it, and also
 * reports the signed change to the next level. The number comes from the delegate set through
 * calculator, unless a subclass overrides calculate.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.calculators

open class BasePropertyCalculator(override val precision: Int) : PropertyCalculator, PropertyValueCalculator {
    private lateinit var _calculator : PropertyValueCalculator
    open var calculator : PropertyValueCalculator? = null
        set(value) {
            // Setting null throws. The value is kept only in the private delegate that calculate
            // reads, so it must be set before any value is requested.
            _calculator = value!!
        }
    private val factor: Double

    init {
        // For precision 2 the factor is 0.01, so round(1.236) gives 1.24.
        this.factor = Math.pow(10.0, -precision.toDouble())
    }

    override fun getValue(level: Int): String {
        return valueToString(getRoundValue(level))
    }

    override fun getNumberValue(level: Int): Double {
        return calculate(level)
    }

    override fun getDelta(level: Int): String {
        val roundValue = round(getRoundValue(level + 1) - getRoundValue(level))
        val delta = Math.abs(roundValue)

        return if (delta == 0.0) {
            ""
        } else {
            // The sign follows the direction from level 0 to level 1, not this level pair.
            val sign = if (calculate(1) - calculate(0) < 0) "−" else "+"
            sign + valueToString(delta)
        }
    }

    open fun valueToString(value: Double): String {
        return "%.${precision}f".format(value)
    }

    open fun getRoundValue(level: Int): Double {
        return round(calculate(level))
    }

    open fun calculate(level: Int): Double {
        return _calculator.getNumberValue(level)
    }

    open fun round(value : Double) : Double {
        return Math.round(value / factor) * factor
    }
}
