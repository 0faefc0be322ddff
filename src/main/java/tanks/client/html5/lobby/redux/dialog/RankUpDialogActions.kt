/*
 * Folds rank-up events into the dialog state. Unlocked items are appended. Crystal and supply
 * rewards accumulate per preview key. Showing the dialog resets everything to defaults, so rewards
 * pile up across rank-ups until it is shown.
 */
package tanks.client.html5.lobby.redux.dialog

import com.minofen.redux.Action
import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo
import projects.tanks.multiplatform.panel.model.garage.rankupsupplybonus.RankUpSupplyBonusInfo
import tanks.client.html5.lobby.redux.R
import tanks.client.html5.lobby.redux.section.UserActions

object RankUpDialogActions {
    data class ShowAvailableItems(
        val items: List<GarageItemInfo>
    ) : Action

    class RankUpDialogShown : Action

    data class RankUpSupplyBonuses(
        val bonuses: List<RankUpSupplyBonusInfo>
    ) : Action

    fun reduce(action: Any, state: RankUpDialogState): RankUpDialogState = when (action) {
        is ShowAvailableItems -> state.copy(availableItems = state.availableItems + action.items)
        is UserActions.UpdateRank -> {
            // Crystals share one map slot keyed by the drawable id, so 100 already stored plus a
            // 50 bonus gives 150.
            val existingReward = state.rewards[R.drawable.reward_crystals.toLong()]
            val count = (existingReward?.count ?: 0) + action.bonusCrystals
            val reward = Reward(count, previewResourceId = R.drawable.reward_crystals)
            state.copy(
                rewards = state.rewards + (R.drawable.reward_crystals.toLong() to reward),
                showRankUpDialogAfterReturningToLobby = true
            )
        }
        is RankUpSupplyBonuses -> {
            // Each bonus adds to the count already stored under its preview id. Two bonuses with
            // the same id in one action both read the old map, so the later one replaces the
            // earlier.
            state.copy(
                rewards = state.rewards + action.bonuses.map { bonus ->
                    val existingReward = state.rewards[bonus.preview.id]
                    val count = (existingReward?.count ?: 0) + bonus.count
                    bonus.preview.id to Reward(count, previewResource = bonus.preview)
                }
            )
        }
        is RankUpDialogShown -> RankUpDialogState()
        else -> state
    }
}
