/*
 * Redux action that carries a resistance item and an index for mounting it.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class GarageApplyResistanceMount(val resistance: GarageItem, val index: Int) : Action
