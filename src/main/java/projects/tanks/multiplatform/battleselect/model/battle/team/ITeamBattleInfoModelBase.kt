/*
 * Callbacks a team battle info model implements. TeamBattleInfoModelBase decodes incoming calls
 * and forwards them here: user joins and leaves, team swaps and score changes.
 */
package projects.tanks.multiplatform.battleselect.model.battle.team

import projects.tanks.multiplatform.battleselect.model.battle.entrance.user.BattleInfoUser
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

interface ITeamBattleInfoModelBase {
	fun addUser(userInfo: BattleInfoUser, team: BattleTeam)

	fun removeUser(userId: Long)

	fun swapTeams()

	fun updateTeamScore(team: BattleTeam, score: Int)

	fun updateUserScore(userId: Long, score: Int)

}
