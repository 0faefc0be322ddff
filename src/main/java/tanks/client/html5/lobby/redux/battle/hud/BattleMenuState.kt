/*
 * Battle menu state holding a single counter, goldsCount, which starts at zero.
 */
package tanks.client.html5.lobby.redux.battle.hud

data class BattleMenuState(
    val goldsCount: Int = 0
)
