/*
 * Callback that KillStreakModelBase calls with the index of the kill streak that was reached.
 */
package projects.tanks.multiplatform.battlefield.models.battle.jgr.killstreak

interface IKillStreakModelBase {
    fun killStreakAchived(index: Int)
}
