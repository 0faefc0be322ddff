/*
 * Declares an empty interface; implementing it adds no members.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby

interface IRugbyModelBase {
}
