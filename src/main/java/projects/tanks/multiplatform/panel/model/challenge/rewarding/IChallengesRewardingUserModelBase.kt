/*
 * Receives the star count that the user model base reads from a rewardNotify message.
 */
package projects.tanks.multiplatform.panel.model.challenge.rewarding

interface IChallengesRewardingUserModelBase {
    fun rewardNotify(tierStars: Int)

}
