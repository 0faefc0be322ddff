/*
 * Lists the client callbacks that the battle-result model runs for incoming server calls; two of
 * them receive a reward amount.
 */
package projects.tanks.multiplatform.panel.model.videoads.videoadsbattleresult

interface IVideoAdsBattleResultModelBase {
	fun availableIncreasedRewards(reward: Int)
	fun availableSimpleRewards(reward: Int)
	fun notAvailableRewards()
}
