/*
 * A Redux data action that wraps a single garage item and compares equal by that item.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class UpdateDiscount(val item: GarageItem) : Action
