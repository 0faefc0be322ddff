/*
 * Redux action carrying a Long delay; values are not validated here.
 */
package tanks.client.html5.lobby.redux.battle

import com.minofen.redux.Action

data class SetSuicideDelay(val delayInMs: Long) : Action
