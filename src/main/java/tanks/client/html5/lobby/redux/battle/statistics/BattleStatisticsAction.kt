/*
 * Holds the reducer for the battle statistics screen and the action types it handles. reduce
 * builds a new BattleStatistics by copy, changing only the fields that belong to the action, and
 * returns the state unchanged for any other action. Init and StartRound reset the per-round data.
 * SetControlPoints must come before UpdateControlPoint can change anything, because updates only
 * touch indexes that already exist. The menu and statistics visibility flags are changed by their
 * own actions, and the round actions clear the menu.
 */
package tanks.client.html5.lobby.redux.battle.statistics

import com.minofen.redux.Action

import projects.tanks.multiplatform.battlefield.models.battle.cp.ControlPointState
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

import tanks.client.html5.lobby.redux.navigation.NavigationActions

object BattleStatisticsAction {

    /**
     * Init and StartRound both keep mode; only WentToHomeScreen clears it, so the mode set by
     * SetBattleMode survives round changes.
     */
    fun reduce(action: Any, state: BattleStatistics): BattleStatistics = when (action) {
        is BattleStatisticsAction.Init -> state.copy(
            mapName = action.battleName,
            scoreLimit = action.scoreLimit,
            remainingTimeInSec = action.remainingTime,
            score = mapOf(),
            menuVisible = false
        )
        is BattleStatisticsAction.SetBattleMode -> state.copy(mode = action.mode)
        is BattleStatisticsAction.UpdateScore -> state.copy(
            score = state.score + (action.team to action.score)
        )
        is BattleStatisticsAction.SetControlPoints -> state.copy(
            controlPointsState = action.state,
            controlPointsName = action.names
        )
        is BattleStatisticsAction.UpdateControlPoint -> {
            // An index past the list end is ignored and the same state returned; for example,
            // pointId 3 with three known points (0..2) changes nothing.
            if (action.pointId < state.controlPointsState.size) {
                // Copies the list before setting the entry, so the previous state's list is left
                // as it was.
                val changedControlPoints = state.controlPointsState.toMutableList().apply {
                    set(action.pointId, action.state)
                }
                state.copy(controlPointsState = changedControlPoints)
            } else {
                state
            }
        }
        is BattleStatisticsAction.ResetControlPoints -> {
            // Keeps the number of points but sets each one to NEUTRAL; controlPointsName is not
            // touched.
            state.copy(
                controlPointsState = List(state.controlPointsState.size) { ControlPointState.NEUTRAL }
            )
        }
        is BattleStatisticsAction.FinishRound -> {
            state.copy(
                roundStarted = false,
                menuVisible = false
            )
        }
        is BattleStatisticsAction.ShowBattleStat -> {
            state.copy(
                statVisible = true,
                menuVisible = if (state.menuVisible && !state.statVisible) {
                    false
                } else {
                    state.menuVisible
                }
            )
        }
        is BattleStatisticsAction.HideBattleStat -> {
            state.copy(statVisible = false)
        }
        is BattleStatisticsAction.StartRound -> {
            // Empties controlPointsState, so UpdateControlPoint and ResetControlPoints have
            // nothing to act on until SetControlPoints fills it again.
            state.copy(
                score = mapOf(),
                controlPointsState = listOf(),
                flagOrBallOwner = null,
                statVisible = false,
                roundStarted = true,
                menuVisible = false
            )
        }
        is BattleStatisticsAction.HideBattleMenu -> {
            state.copy(menuVisible = false)
        }
        is BattleStatisticsAction.ToggleBattleMenu -> {
            // Flips the current value, so two toggles in a row return the menu to where it
            // started.
            state.copy(menuVisible = !state.menuVisible)
        }
        is BattleStatisticsAction.SetRemainingTime -> {
            state.copy(remainingTimeInSec = action.time)
        }
        is BattleStatisticsAction.SetFlagOrBallOwner -> state.copy(flagOrBallOwner = action.ownerUserId)
        is BattleStatisticsAction.ResetFlagOrBallOwner -> state.copy(flagOrBallOwner = null)
        is NavigationActions.WentToHomeScreen -> {
            // Only the mode is cleared here; score, control points and the other fields stay as
            // they were.
            state.copy(mode = null)
        }
        else -> state
    }

    data class Init(
        val remainingTime: Int,
        val battleName: String,
        val scoreLimit: Int
    ) : Action

    data class SetBattleMode(val mode: BattleMode) : Action

    data class UpdateScore(val team: BattleTeam, val score: Int) : Action

    data class SetControlPoints(val state: List<ControlPointState>, val names: List<String>) : Action

    data class UpdateControlPoint(val pointId: Int, val state: ControlPointState) : Action

    object ResetControlPoints : Action

    object FinishRound : Action

    data class SetRemainingTime(val time: Int) : Action

    object ShowBattleStat : Action

    object HideBattleStat : Action

    object StartRound : Action

    object ReturnToBattle : Action

    object ToggleBattleMenu : Action

    object HideBattleMenu : Action

    data class SetFlagOrBallOwner(val ownerUserId: Long) : Action

    object ResetFlagOrBallOwner : Action

    data class ExitFromBattle(val isBattleFinish: Boolean) : Action

}
