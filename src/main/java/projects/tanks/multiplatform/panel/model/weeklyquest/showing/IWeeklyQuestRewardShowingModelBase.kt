package projects.tanks.multiplatform.panel.model.weeklyquest.showing

/**
 * Both commands receive a whole list of RewardItemToShow, decoded in one call.
 */
interface IWeeklyQuestRewardShowingModelBase {

    /** Handles server command 'showPossibleReward'
     *
     */
    fun showPossibleReward(reward: List<RewardItemToShow>)

    /** Handles server command 'showWeeklyQuestRewardGiven'
     *
     */
    fun showWeeklyQuestRewardGiven(reward: List<RewardItemToShow>)
}
