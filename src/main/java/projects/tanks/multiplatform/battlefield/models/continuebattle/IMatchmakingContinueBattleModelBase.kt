/*
 * Declares no members, and MatchmakingContinueBattleModelBase requires its subclasses to implement
 * it.
 */
package projects.tanks.multiplatform.battlefield.models.continuebattle

interface IMatchmakingContinueBattleModelBase {

}
