/*
 * Action carrying one garage item, compared by value as a data class.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class GarageReduceUpgradeTime(val item: GarageItem) : Action
