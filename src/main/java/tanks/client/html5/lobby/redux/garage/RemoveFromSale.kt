/*
 * Action carrying the list of garage items to take off sale.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class RemoveFromSale(val removeItems: List<GarageItem>) : Action
