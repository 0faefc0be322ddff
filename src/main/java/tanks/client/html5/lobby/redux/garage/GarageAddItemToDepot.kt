/*
 * Redux action that carries one garage item to add to the depot.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class GarageAddItemToDepot(val item: GarageItemObject) : Action
