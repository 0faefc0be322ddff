/*
 * Holds one immutable snapshot of battle statistics; with all defaults, mode is null, so inBattle
 * returns false until a mode is supplied.
 */
package tanks.client.html5.lobby.redux.battle.statistics

import projects.tanks.multiplatform.battlefield.models.battle.cp.ControlPointState
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

/**
 * Every field is a val, so a change means building a new instance, such as with copy.
 */
data class BattleStatistics(
        val mapName: String = "",
        val mode: BattleMode? = null,
        val score: Map<BattleTeam, Int> = emptyMap(),
        val controlPointsState: List<ControlPointState> = emptyList(),
        val controlPointsName: List<String> = emptyList(),
        val flagOrBallOwner: Long? = null,
        val statVisible: Boolean = false,
        val roundStarted: Boolean = false,
        val scoreLimit: Int = 0,
        val menuVisible: Boolean = false,
        val remainingTimeInSec: Int = NO_TIME_LIMIT
) {
    companion object {
        /**
         * Default for remainingTimeInSec, marking that no time limit is set.
         */
        const val NO_TIME_LIMIT = -1
    }

    /**
     * Depends on mode alone: a non-null mode means in battle, whatever the score or time values
     * hold.
     */
    fun inBattle() = mode != null
}
