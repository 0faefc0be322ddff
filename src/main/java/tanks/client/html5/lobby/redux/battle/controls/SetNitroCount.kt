/*
 * Action carrying the value suppliesReducer writes to nitroCount, replacing the old one.
 */
package tanks.client.html5.lobby.redux.battle.controls

import com.minofen.redux.Action

class SetNitroCount(val count: Int) : Action
