/*
 * Pairs a description text with a property name as one immutable value.
 */
package tanks.client.html5.lobby.redux.garage.item.device

data class DescriptionAlteration(val description:String, val property:String)
