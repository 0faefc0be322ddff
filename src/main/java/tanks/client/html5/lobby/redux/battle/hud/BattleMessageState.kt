/*
 * Holds the single battle HUD message; null means none is shown.
 */
package tanks.client.html5.lobby.redux.battle.hud

data class BattleMessageState(val message: BattleMessage? = null)
