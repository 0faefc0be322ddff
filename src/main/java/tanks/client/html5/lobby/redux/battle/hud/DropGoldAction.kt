/*
 * A data-less singleton action, so every dispatch shares one instance.
 */
package tanks.client.html5.lobby.redux.battle.hud

import com.minofen.redux.Action

object DropGoldAction : Action
