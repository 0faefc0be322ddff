/*
 * Holds the mode ranks, the chosen mode, two progress flags and the holiday texts as one immutable
 * value.
 */
package tanks.client.html5.lobby.redux.matchmaking

import projects.tanks.multiplatform.battleselect.model.matchmaking.modes.MatchmakingModeRank
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode

/**
 * A fresh state has no ranks, TEAM_MODE selected, nothing in progress, and the holiday off with
 * empty text.
 */
data class MatchmakingState(
    val matchmakingModeRanks: List<MatchmakingModeRank> = emptyList(),
    val selectMatchmakingMode: MatchmakingMode = MatchmakingMode.TEAM_MODE,
    val matchmakingAndLoadingBattleInProgress: Boolean = false,
    val startLoadingBattle: Boolean = false,
    val holidayEnabled: Boolean = false,
    val holidayTitle: String = "",
    val holidayDescription: String = ""
)
