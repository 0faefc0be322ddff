/*
 * Builds the value calculator for critical-chance properties by handing the service, level count
 * and params unchanged to CriticalChanceCalculator, with no filtering or summing of subproperties
 * here.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.aggregationmodes

import projects.tanks.multiplatform.garage.models.item.upgradeable.types.GaragePropertyParams

import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.CriticalChanceCalculator
import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.PropertyCalculator
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParamsService

class CritUpgradeAggregationMode: UpgradeAggregationMode {

    /**
     * Unlike the other modes, this one does not look up the property's params, so any aggregation
     * is left to CriticalChanceCalculator.
     */
    override fun createValueCalculator(propertyParamsService: ItemPropertyParamsService, levelsCount: Int, propertyParams: GaragePropertyParams): PropertyCalculator {
        return CriticalChanceCalculator(propertyParamsService, levelsCount, propertyParams)
    }

}
