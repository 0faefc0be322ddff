/*
 * Immutable state holding the action log list, which is empty by default.
 */
package tanks.client.html5.lobby.redux.battle.hud

data class TankActionLogsState(
    val logs: List<TankActionLog> = emptyList<TankActionLog>()
)
