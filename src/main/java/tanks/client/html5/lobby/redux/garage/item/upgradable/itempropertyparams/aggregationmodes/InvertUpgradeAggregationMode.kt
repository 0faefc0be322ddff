/*
 * Builds a calculator whose shown value is the reciprocal of a linear curve. It sums the selected
 * subproperties' initial and final values, divides both by the configured multiplier, and wraps
 * the InvertPropertyCalculator in a BasePropertyCalculator that carries the precision.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.aggregationmodes

import projects.tanks.multiplatform.garage.models.item.upgradeable.types.GaragePropertyParams

import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.BasePropertyCalculator
import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.PropertyCalculator
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParamsService

class InvertUpgradeAggregationMode : UpgradeAggregationMode {

    override fun createValueCalculator(propertyParamsService: ItemPropertyParamsService, levelsCount: Int, propertyParams: GaragePropertyParams): PropertyCalculator {
        val params = propertyParamsService.getParams(propertyParams.property)
        val properties = params.properties
        // Only subproperties listed in the service's params for this property are summed. If none
        // match, both sums stay 0.0.
        val propertyValues = propertyParams.properties.filter { properties.contains(it.property) }

        val initialValue = propertyValues.fold(0.0) { acc, value -> acc + value.initialValue.toDouble() }
        val finalValue = propertyValues.fold(0.0) { acc, value -> acc + value.finalValue.toDouble() }
        val multiplier = params.multiplier
        return BasePropertyCalculator(propertyParams.precision).apply {
            // The values are divided by the multiplier before inversion, while Sum mode
            // multiplies. For example, sums 2 and 3 give 5, and with multiplier 10 that is 0.5,
            // which inverts to 2.
            calculator = InvertPropertyCalculator(
                    initialValue = initialValue / multiplier,
                    finalValue = finalValue / multiplier,
                    maxLevel = levelsCount
            )
        }
    }

}
