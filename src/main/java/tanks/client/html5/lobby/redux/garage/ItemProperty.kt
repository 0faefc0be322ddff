/*
 * Pairs a property's parameters with its value, already formatted as text.
 */
package tanks.client.html5.lobby.redux.garage

import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParams

data class ItemProperty(
    val params: ItemPropertyParams,
    val value: String
)
