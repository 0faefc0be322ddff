/*
 * Lists the battle screen elements whose visibility BattleViewState tracks.
 */
package tanks.client.html5.lobby.redux.battle

enum class BattleViewElement {
  BattleProgress, ScoreButton, SuicideButton, SuppliesButton, Menu, Message,
  DestroyLogView
}
