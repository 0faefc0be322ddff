/*
 * Action that sets whether a drone is equipped.
 */
package tanks.client.html5.lobby.redux.drone

import com.minofen.redux.Action

class DroneSetEquipped(val equipped: Boolean) : Action
