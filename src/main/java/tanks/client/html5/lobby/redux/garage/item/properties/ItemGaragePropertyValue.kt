/*
 * Wraps fixed ItemGaragePropertyData as a property value that has no upgrade data; subclasses may
 * override upgradableValue and isUpgradable.
 */
package tanks.client.html5.lobby.redux.garage.item.properties

import projects.tanks.multiplatform.commons.types.ItemGarageProperty
import projects.tanks.multiplatform.garage.models.item.properties.ItemGaragePropertyData

import tanks.client.html5.lobby.redux.garage.item.upgradable.UpgradableItemPropertyValue

open class ItemGaragePropertyValue(private val garageProperty: ItemGaragePropertyData) : ItemPropertyValue {

    /**
     * Returns the same stored string whatever level is asked for.
     */
    override fun getValue(level: Int): String {
        return this.garageProperty.value
    }

    override val property: ItemGarageProperty
        get() = this.garageProperty.property

    open val upgradableValue: UpgradableItemPropertyValue?
        get() = null

    open val isUpgradable: Boolean
        get() = false

}
