/*
 * Failure notifications that BattleEntranceModelBase.invoke passes to the client implementation.
 */
package projects.tanks.multiplatform.battleselect.model.battle.entrance

interface IBattleEntranceModelBase {
	fun enterToBattleFailed()
	fun equipmentNotMatchConstraints()
	fun fightFailedServerIsHalting()
}
