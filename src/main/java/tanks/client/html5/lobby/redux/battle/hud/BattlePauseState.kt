/*
 * Holds battle auto-pause state, with every field defaulting to false or zero.
 */
package tanks.client.html5.lobby.redux.battle.hud

data class BattlePauseState(
    val inAutoPauseMode: Boolean = false,
    val remainingTimeForAutoLeave: Long = 0L,
    val idleKickPeriodInMsec: Long = 0L
)
