/*
 * Keeps the battle-result state: reduce folds actions into a BattleResult, Init records the user's
 * score at start, and helpers compute the local user's crystal reward. Dispatching Init after
 * SetRewards wipes those rewards, since DoInit rebuilds the state from defaults.
 */
package tanks.client.html5.lobby.redux.battle.statistics

import com.minofen.redux.Action
import projects.tanks.multiplatform.battleservice.model.statistics.UserReward
import tanks.client.html5.lobby.redux.middlewares.Thunk

object BattleResultActions {
    data class SetRewards(val rewards: List<UserReward>) : Action
    object VideoAdvertisementShowed : Action
    data class SetAvailableIncreasedRewards(val reward: Int) : Action
    data class SetAvailableSimpleRewards(val reward: Int) : Action
    object ResetRewards : Action
    /**
     * Private, so only Init dispatches it.
     */
    private data class DoInit(val initialCurrentUserXP: Int) : Action

    /**
     * Unmatched actions return the state unchanged; ResetRewards zeroes both offer amounts but
     * keeps rewards and hasBattleResult.
     */
    fun reduce(action: Any, state: BattleResult): BattleResult =
            when (action) {
                is SetRewards ->
                    state.copy(rewards = action.rewards, hasBattleResult = true)
                is VideoAdvertisementShowed ->
                    state.copy(isVideoAdvertisementShowed = true)
                is SetAvailableIncreasedRewards ->
                    state.copy(increasedReward = action.reward)
                is SetAvailableSimpleRewards ->
                    state.copy(simpleReward = action.reward)
                is ResetRewards ->
                    state.copy(increasedReward = 0, simpleReward = 0)
                is DoInit ->
                    BattleResult(initialCurrentUserXP = action.initialCurrentUserXP)
                else -> state
            }

    object Init : Thunk<Unit>({
        it.dispatch(DoInit(it.getState().user.score))
    })

    /**
     * first throws NoSuchElementException if no entry has localUserId; reward 10 plus newbies
     * bonus 5 gives 15.
     */
    fun getCrystalRewardForCurrentUser(rewards: List<UserReward>, localUserId: Long) =
            rewards.first { it.userId == localUserId }.run { reward + newbiesAbonementBonusReward }

    fun getCrystalRewardWithPremiumForCurrentUser(rewards: List<UserReward>, localUserId: Long, hasPremium: Boolean): Int {
        // With premium, premiumBonusReward is added to the base sum.
        return if (hasPremium)
            getCrystalPremiumRewardForCurrentUser(rewards, localUserId, hasPremium)
        else
            getCrystalRewardForCurrentUser(rewards, localUserId)
    }

    fun getCrystalPremiumRewardForCurrentUser(rewards: List<UserReward>, localUserId: Long, hasPremium: Boolean) =
            rewards.first { it.userId == localUserId }.run {
                if (hasPremium) {
                    reward + newbiesAbonementBonusReward + premiumBonusReward
                } else {
                    // Reached only by direct calls with false, because the wrapper above sends
                    // false to the base helper; reward 10 and bonus 5 give 25.
                    reward * 2 + newbiesAbonementBonusReward
                }
            }
}
