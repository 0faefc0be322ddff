/*
 * Looks up display parameters, including the multiplier, for a garage property.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams

import projects.tanks.multiplatform.commons.types.ItemGarageProperty

interface ItemPropertyParamsService {
    fun getParams (property: ItemGarageProperty) : ItemPropertyParams
}
