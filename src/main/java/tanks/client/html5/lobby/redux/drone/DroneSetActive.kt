/*
 * Action that sets whether the drone is active.
 */
package tanks.client.html5.lobby.redux.drone

import com.minofen.redux.Action

class DroneSetActive(val active: Boolean) : Action
