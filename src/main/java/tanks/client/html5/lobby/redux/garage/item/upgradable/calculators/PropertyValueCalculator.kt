/*
 * Gives a property's raw numeric value for an upgrade level.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.calculators

interface PropertyValueCalculator {
    fun getNumberValue(level : Int) : Double
}
