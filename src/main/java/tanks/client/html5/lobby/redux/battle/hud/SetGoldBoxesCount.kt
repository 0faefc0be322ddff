/*
 * An action that carries a single integer count for reducers to read.
 */
package tanks.client.html5.lobby.redux.battle.hud

import com.minofen.redux.Action

class SetGoldBoxesCount(val count: Int) : Action
