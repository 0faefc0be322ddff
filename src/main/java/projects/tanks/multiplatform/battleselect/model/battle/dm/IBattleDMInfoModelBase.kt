/*
 * Callbacks that BattleDMInfoModelBase.invoke calls when the server adds a user, removes one or
 * changes a user's score.
 */
package projects.tanks.multiplatform.battleselect.model.battle.dm

import projects.tanks.multiplatform.battleselect.model.battle.entrance.user.BattleInfoUser

interface IBattleDMInfoModelBase {
	fun addUser(infoUser: BattleInfoUser)
	fun removeUser(userId: Long)
	fun updateUserScore(userId: Long, kills: Int)
}
