/*
 * Immutable rank-up dialog snapshot; rewards are keyed by preview id so repeated grants merge.
 */
package tanks.client.html5.lobby.redux.dialog

import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo

data class RankUpDialogState(
    val rankUpBonusCrystal: Int = 0,
    val availableItems: List<GarageItemInfo> = emptyList(),
    val rewards: Map<Long, Reward> = emptyMap(),
    val showRankUpDialogAfterReturningToLobby: Boolean = false
)
