/*
 * Action carrying one GarageItemObject, compared by value as a data class.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class GarageRemoveItemFromDepot(val item: GarageItemObject) : Action
