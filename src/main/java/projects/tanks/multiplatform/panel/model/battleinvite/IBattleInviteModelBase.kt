/*
 * Declares the handlers that the model base's invoke calls, one per incoming method id; only
 * notify also receives a message.
 */
package projects.tanks.multiplatform.panel.model.battleinvite

interface IBattleInviteModelBase {
	
	fun accepted(user: Long)
	fun notify(user: Long, data: BattleInviteMessage)
	fun rejected(user: Long)
	fun rejectedBattleNotFound(user: Long)
	fun rejectedInvitationToBattleDisabled(user: Long)
	fun rejectedPanelNotLoaded(user: Long)
	fun rejectedUserAlreadyInBattle(user: Long)
	fun rejectedUserInMatchBattle(user: Long)
	fun rejectedUserOffline(user: Long)
	
}
