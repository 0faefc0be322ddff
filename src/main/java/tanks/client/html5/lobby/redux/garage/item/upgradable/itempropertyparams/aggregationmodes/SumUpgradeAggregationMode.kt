/*
 * Builds a single linear calculator from the total of all subproperties that the service lists for
 * this property. The initial and final totals are each scaled by the configured multiplier, and
 * the result is wrapped in a BasePropertyCalculator with the property's precision.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.aggregationmodes

import projects.tanks.multiplatform.garage.models.item.upgradeable.types.GaragePropertyParams

import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.BasePropertyCalculator
import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.LinearPropertyValueCalculator
import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.PropertyCalculator
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParamsService

class SumUpgradeAggregationMode : UpgradeAggregationMode {

    override fun createValueCalculator(propertyParamsService: ItemPropertyParamsService, levelsCount: Int, propertyParams: GaragePropertyParams): PropertyCalculator {
        val params = propertyParamsService.getParams(propertyParams.property)
        val properties = params.properties
        // A subproperty not found in the service's list adds nothing, and an empty match leaves
        // the total at 0.0. For example, matching initial values 10 and 20 sum to 30.
        val initialValue = propertyParams.properties.fold(0.0) { acc, value -> if (properties.indexOf(value.property) == -1) acc else acc + value.initialValue.toDouble() }
        val finalValue = propertyParams.properties.fold(0.0) { acc, value -> if (properties.indexOf(value.property) == -1) acc else acc + value.finalValue.toDouble() }
        val multiplier = params.multiplier
        return BasePropertyCalculator(propertyParams.precision).apply {
            // Scaling happens after summing. With totals 30 and 60 and multiplier 0.5, the line
            // runs from 15 to 30 across levelsCount.
            calculator = LinearPropertyValueCalculator(
                    initialValue = initialValue * multiplier,
                    finalValue = finalValue * multiplier,
                    levelsCount = levelsCount
            )
        }
    }

}
