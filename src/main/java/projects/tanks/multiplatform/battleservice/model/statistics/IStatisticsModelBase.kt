/*
 * Declares the battle statistics callbacks that StatisticsModelBase.invoke calls after decoding
 * each incoming method; a concrete model must implement it, because the base casts itself to this
 * type.
 */
package projects.tanks.multiplatform.battleservice.model.statistics

interface IStatisticsModelBase {
    fun fundChange(fund: Int)

    fun onRankChanged(
        userId: Long,
        newRank: Byte,
        forceUpRankForNewbies: Boolean
    )

    fun resetBattleName()

    fun roundFinish(
        showResultTable: Boolean,
        reward: List<UserReward>,
        timeToRestart: Int
    )

    fun roundStart(
        timeLimitInSec: Int,
        valuableRound: Boolean
    )

    fun roundStop()

    fun setBattleName(name: String)

    fun statusProbablyCheaterChanged(userId: Long,
        suspicious: Boolean
    )
}
