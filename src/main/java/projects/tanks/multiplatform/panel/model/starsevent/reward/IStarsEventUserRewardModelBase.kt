/*
 * Callback the reward model invokes when a rewardNotify call arrives.
 */
package projects.tanks.multiplatform.panel.model.starsevent.reward

interface IStarsEventUserRewardModelBase {
    fun rewardNotify()
}
