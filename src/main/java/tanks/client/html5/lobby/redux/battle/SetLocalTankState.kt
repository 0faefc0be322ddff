/*
 * Redux action carrying a single boolean flag, with equality by value.
 */
package tanks.client.html5.lobby.redux.battle

import com.minofen.redux.Action

data class SetLocalTankState(val isActive: Boolean) : Action
