/*
 * Holds an immutable snapshot of battle state for the lobby, such as score, control points,
 * visibility flags and time. Every field has a default, so a no-argument instance stands for being
 * outside any battle.
 */
package tanks.client.lobby.redux.battle.statistics

import projects.tanks.multiplatform.battlefield.models.battle.dom.common.point.ControlPointState
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

data class BattleStatistics(
    val mapName: String = "",
    val mode: BattleMode? = null,
    val score: Map<BattleTeam, Int> = emptyMap(),
    val isParkourMode: Boolean = false,
    val controlPointsState: List<ControlPointState> = emptyList(),
    val controlPointsName: List<String> = emptyList(),
    val flagTaken: Boolean = false,
    val hasGrenade: Boolean = false,
    val statVisible: Boolean = false,
    val roundStarted: Boolean = false,
    val scoreLimit: Int = 0,
    val menuVisible: Boolean = false,
    val remainingTimeInSec: Int = NO_TIME_LIMIT,
    val gameModeLevelsCount: Int = 0
) {
    /**
     * Only a non-null mode counts as being in battle, so the default instance returns false.
     */
    fun inBattle() = mode != null

    companion object {
        /**
         * Default for remainingTimeInSec, so a fresh instance reports no time limit rather than
         * zero seconds left.
         */
        const val NO_TIME_LIMIT = -1
    }
}
