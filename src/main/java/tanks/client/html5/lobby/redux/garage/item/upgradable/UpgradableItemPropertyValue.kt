/*
 * Computes an upgradable property's value and delta at each level through a PropertyCalculator
 * chosen by the property's aggregation mode, and records whether upgrading changes the value at
 * all.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable

import projects.tanks.multiplatform.commons.types.ItemGarageProperty
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.GaragePropertyParams

import tanks.client.html5.lobby.redux.garage.item.properties.ItemPropertyValue
import tanks.client.html5.lobby.redux.garage.item.upgradable.calculators.PropertyCalculator
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParamsService

class UpgradableItemPropertyValue(
    propertyParamsService: ItemPropertyParamsService,
    levelsCount: Int,
    upgradeParams: GaragePropertyParams,
) : ItemPropertyValue {

    private val params: GaragePropertyParams
    private val valueCalculator: PropertyCalculator
    private val isUpgradableProperty: Boolean

    init {
        this.params = upgradeParams
        // The aggregation mode registered for this property creates the calculator, which gets the
        // same service, level count and params.
        this.valueCalculator = propertyParamsService.getParams(upgradeParams.property).aggregationMode.createValueCalculator(
            propertyParamsService,
            levelsCount,
            upgradeParams
        )
        // Compared once, at construction: equal strings at level 0 and at the last level mark the
        // property as not upgradable.
        this.isUpgradableProperty = getValue(0) != getValue(levelsCount)
    }

    override fun getValue(level: Int): String {
        return this.valueCalculator.getValue(level)
    }

    fun getDelta(level: Int): String {
        return this.valueCalculator.getDelta(level)
    }

    override val property: ItemGarageProperty
        get() = this.params.property

    val isUpgradable: Boolean
        get() = this.isUpgradableProperty

    val isVisibleInInfo: Boolean
        get() = this.params.visibleInInfo

}
