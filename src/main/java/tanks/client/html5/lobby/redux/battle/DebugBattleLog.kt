/*
 * Immutable list of the local tank's timestamped debug lines, oldest first.
 */
package tanks.client.html5.lobby.redux.battle

data class DebugBattleLog(
    val localTankLog: List<String> = listOf()
)
