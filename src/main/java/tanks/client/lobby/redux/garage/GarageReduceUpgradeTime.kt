/*
 * Plain action with no behaviour of its own, carrying only a garage item.
 */
package tanks.client.lobby.redux.garage

import com.minofen.redux.Action

data class GarageReduceUpgradeTime(val item: GarageItem) : Action
