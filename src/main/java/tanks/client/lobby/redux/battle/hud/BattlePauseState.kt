/*
 * Immutable auto-pause snapshot the reducer copies. The defaults mean no pause and zero timings.
 */
package tanks.client.lobby.redux.battle.hud

data class BattlePauseState(val inAutoPauseMode: Boolean = false,
                            val remainingTimeForAutoLeaveMsec: Int = 0,
                            val idleKickPeriodInMsec: Int = 0)
