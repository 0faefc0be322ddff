/*
 * Redux action carrying one boolean flag, compared by value as a data class.
 */
package tanks.client.html5.lobby.redux.battle

import com.minofen.redux.Action

data class SetSuicideEnabled(val isEnabled: Boolean) : Action
