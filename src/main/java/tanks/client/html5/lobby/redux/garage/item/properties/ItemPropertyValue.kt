/*
 * Pairs a garage property with its string value at a level, which defaults to 0.
 */
package tanks.client.html5.lobby.redux.garage.item.properties

import projects.tanks.multiplatform.commons.types.ItemGarageProperty

interface ItemPropertyValue {

    val property: ItemGarageProperty

    fun getValue(level: Int = 0): String

}
