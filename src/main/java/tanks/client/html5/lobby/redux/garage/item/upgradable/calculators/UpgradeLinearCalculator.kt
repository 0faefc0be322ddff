/*
 * Maps a level to initialValue plus level steps, reaching finalValue at level levelsCounts.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.calculators

open class UpgradeLinearCalculator(private val initialValue: Double, finalValue: Double, levelsCounts: Int) {

    private val step: Double

    init {
        if (levelsCounts == 0) {
            this.step = 0.0
        } else {
            // Initial 10, final 20 and 5 levels give step 2, so level 3 is 16. Zero levels keep
            // the value constant.
            this.step = (finalValue - initialValue) / levelsCounts
        }
    }

    open fun getIntValue(level: Int) : Int {
        return getValue(level).toInt()
    }

    open fun getValue(level: Int): Double {
        return initialValue + step * level
    }
}
