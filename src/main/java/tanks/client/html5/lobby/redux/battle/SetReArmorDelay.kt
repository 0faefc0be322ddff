/*
 * Redux action carrying a Long delay; nothing here checks its range.
 */
package tanks.client.html5.lobby.redux.battle

import com.minofen.redux.Action

data class SetReArmorDelay(val delayInMs: Long) : Action
