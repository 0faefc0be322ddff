/*
 * Redux action carrying one message string, compared by value as a data class.
 */
package tanks.client.html5.lobby.redux.battle

import com.minofen.redux.Action

data class UpdateLocalTankLogAction(val message: String) : Action
