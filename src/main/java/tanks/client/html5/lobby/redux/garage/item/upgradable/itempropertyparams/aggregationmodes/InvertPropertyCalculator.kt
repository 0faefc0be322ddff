/*
 * Gives the reciprocal of a linearly interpolated value at each level.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.aggregationmodes

import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.LinearPropertyValueCalculator

class InvertPropertyCalculator(initialValue: Double, finalValue: Double, maxLevel: Int) : LinearPropertyValueCalculator(initialValue, finalValue, maxLevel) {

    override fun getNumberValue(level: Int): Double {
        // A linear value of 0 yields Infinity here, because Double division does not throw.
        return 1 / super.getNumberValue(level)
    }

}
