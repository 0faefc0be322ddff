/*
 * Redux action carrying a garage item and its new count.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class GarageUpdateItemCount(val item: GarageItem, val count: Int) : Action
