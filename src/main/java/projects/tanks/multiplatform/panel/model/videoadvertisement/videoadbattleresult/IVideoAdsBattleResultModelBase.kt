package projects.tanks.multiplatform.panel.model.videoadvertisement.videoadbattleresult

/**
 * Each command carries a single Int reward; simple and increased rewards arrive separately.
 */
interface IVideoAdsBattleResultModelBase {

    /** Handles server command 'availableSimpleRewards'
     *
     */
    fun availableSimpleRewards(reward: Int)

    /** Handles server command 'availableIncreasedRewards'
     *
     */
    fun availableIncreasedRewards(reward: Int)
}
