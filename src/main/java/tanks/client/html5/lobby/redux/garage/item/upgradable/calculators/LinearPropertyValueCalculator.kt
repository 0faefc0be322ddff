/*
 * Adapts UpgradeLinearCalculator to PropertyValueCalculator, so straight-line values from
 * initialValue to finalValue across levelsCount levels can back a property calculator.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.calculators

open class LinearPropertyValueCalculator(initialValue : Double, finalValue : Double, levelsCount : Int) : PropertyValueCalculator {
    protected var calculator : UpgradeLinearCalculator

    init {
        this.calculator = UpgradeLinearCalculator(initialValue, finalValue, levelsCount)
    }

    override fun getNumberValue(level : Int) : Double {
        return this.calculator.getValue(level)
    }
}
