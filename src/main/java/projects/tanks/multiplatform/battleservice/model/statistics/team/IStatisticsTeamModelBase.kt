/*
 * Declares the handlers that StatisticsTeamModelBase.invoke calls with decoded server messages;
 * that model casts itself to this interface, so its concrete subclass must implement it.
 */
package projects.tanks.multiplatform.battleservice.model.statistics.team

import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat

interface IStatisticsTeamModelBase {
    fun changeTeamScore(team: BattleTeam, score: Int)

    fun changeUserStat(usersStat: UserStat, team: BattleTeam)

    fun refreshUsersStat(userStat: List<UserStat>, team: BattleTeam)

    /**
     * Red users come first, matching the order invoke decodes them in.
     */
    fun swapTeam(redUsers: List<UserStat>, blueUsers: List<UserStat>)

    fun userConnect(userId: Long, usersInfo: List<UserInfo>, team: BattleTeam)

    fun userDisconnect(userId: Long)
}
