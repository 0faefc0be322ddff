/*
 * Action that GarageResistanceMount dispatches for a resistance it finds already mounted in the
 * target slot.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class GarageResistanceUnMount(val resistance: GarageItem) : Action
