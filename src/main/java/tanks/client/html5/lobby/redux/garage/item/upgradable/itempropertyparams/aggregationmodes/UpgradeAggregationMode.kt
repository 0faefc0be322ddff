/*
 * A single strategy method turns a garage property's params and level count into a
 * PropertyCalculator. Each implementation decides how subproperty values are combined.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.aggregationmodes

import projects.tanks.multiplatform.garage.models.item.upgradeable.types.GaragePropertyParams

import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.PropertyCalculator
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParamsService

interface UpgradeAggregationMode {

    /**
     * levelsCount is passed through to the created calculators as their maximum level.
     */
    fun createValueCalculator(propertyParamsService: ItemPropertyParamsService, levelsCount: Int, propertyParams: GaragePropertyParams): PropertyCalculator

}
