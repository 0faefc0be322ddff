/*
 * Action carrying one readiness flag for resistance mounting.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

data class GarageResistanceMountReady(val ready: Boolean) : Action
