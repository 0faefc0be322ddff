/*
 * Holds the free and battle pass items the reward dialog shows; both stay null until set.
 */
package tanks.client.html5.lobby.redux.dialog

import projects.tanks.multiplatform.panel.model.challenge.rewarding.TierItem

data class TierRewardDialogState(
    val simpleReward: TierItem? = null,
    val battlePassReward: TierItem? = null
)
