/*
 * Declares the single server-to-client call, which delivers the new gear score.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.gearscore

interface IBattleGearScoreModelBase {

    // Calls from server

    fun setGearScore(score: Int)

}
