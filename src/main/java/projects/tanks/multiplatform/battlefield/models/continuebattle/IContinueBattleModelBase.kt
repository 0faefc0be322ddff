/*
 * Declares no members, and ContinueBattleModelBase requires its subclasses to implement it.
 */
package projects.tanks.multiplatform.battlefield.models.continuebattle

interface IContinueBattleModelBase {

}
