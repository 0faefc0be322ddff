/*
 * Action carrying the value suppliesReducer writes to minesCount, replacing the old one.
 */
package tanks.client.html5.lobby.redux.battle.controls

import com.minofen.redux.Action

class SetMinesCount(val count: Int) : Action
