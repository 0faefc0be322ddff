/*
 * Builds a calculator that shows a property as a pair of values. It makes one linear,
 * precision-wrapped calculator per subproperty that the service lists for this property, then
 * combines exactly two of them into a RangePropertyCalculator. No multiplier is applied here.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.aggregationmodes

import projects.tanks.multiplatform.garage.models.item.upgradeable.types.GaragePropertyParams

import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.BasePropertyCalculator
import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.LinearPropertyValueCalculator
import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.PropertyCalculator
import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.RangePropertyCalculator
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParamsService

class RangeUpgradeAggregationMode : UpgradeAggregationMode {

    override fun createValueCalculator(propertyParamsService: ItemPropertyParamsService, levelsCount: Int, propertyParams: GaragePropertyParams): PropertyCalculator {
        val properties = propertyParamsService.getParams(propertyParams.property).properties
        val valueCalculators = mutableListOf<BasePropertyCalculator>()
        // Calculators are added in the order of propertyParams.properties, not the order of the
        // service's list. That order decides which one becomes the first bound of the range.
        propertyParams.properties.filter { properties.contains(it.property) }.forEach {
            valueCalculators.add(BasePropertyCalculator(propertyParams.precision).apply { calculator = LinearPropertyValueCalculator(it.initialValue.toDouble(), it.finalValue.toDouble(), levelsCount) })
        }
        // Any count other than two stops the build, including zero or three matching
        // subproperties. Duplicates in the data count separately.
        if (valueCalculators.size != 2) {
            throw Error("Unexpected number subproperties: property=${propertyParams.property}; valueCalculators=$valueCalculators")
        }
        // Both bounds share the same precision and the same levelsCount.
        return RangePropertyCalculator(valueCalculators[0], valueCalculators[1])
    }

}
