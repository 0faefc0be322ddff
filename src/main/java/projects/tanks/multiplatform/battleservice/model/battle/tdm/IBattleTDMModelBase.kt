/*
 * Empty client interface that BattleTDMModelBase requires its subclasses to implement.
 */
package projects.tanks.multiplatform.battleservice.model.battle.tdm

interface IBattleTDMModelBase {
}
