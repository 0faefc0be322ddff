/*
 * Empty client interface that BattleDMModelBase requires its subclasses to implement.
 */
package projects.tanks.multiplatform.battleservice.model.battle.dm

interface IBattleDMModelBase {
}
