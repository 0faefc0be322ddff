/*
 * Empty client interface that BattleJGRModelBase requires its subclasses to implement.
 */
package projects.tanks.multiplatform.battleservice.model.battle.jgr

interface IBattleJGRModelBase {
}
