/*
 * Team-mode counterpart that loads the red and blue rosters, their score/kills/deaths stats and
 * both team scores into the Redux store, and gives the battle entity each user's info. After load,
 * objectLoadedPost dispatches every initial user and score, handling blue before red.
 * onGameModeCreated stores the entity and sends SetTankUserInfo for all initial users. userConnect
 * then fetches that stored entity, so it relies on game mode creation having happened first. The
 * remaining handlers forward live stat, score and roster changes to the store.
 */
package tanks.client.html5.mobile.hud.model.statistics

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadPostListener
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.GameModeCreationListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat
import projects.tanks.multiplatform.battleservice.model.statistics.team.IStatisticsTeamModelBase
import projects.tanks.multiplatform.battleservice.model.statistics.team.StatisticsTeamModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.client.html5.lobby.redux.battle.statistics.BattleUsersActions

@Suppress("DEPRECATION")
class StatisticsTeamModel : StatisticsTeamModelBase(), IStatisticsTeamModelBase, ObjectLoadPostListener, GameModeCreationListener {

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate<ReduxToModelGateway<TOState>>()

    override fun objectLoadedPost() {
        val statsTeamCC = initParam

        val redUsersInfo = statsTeamCC.usersInfoRed
        val blueUsersInfo = statsTeamCC.usersInfoBlue

        // UserInfo lists are passed both as rosters and, below, as stat lists. Users are added
        // before their stats are dispatched.
        dispatchAddUsersAction(blueUsersInfo, BattleTeam.BLUE)
        dispatchAddUsersAction(redUsersInfo, BattleTeam.RED)
        updateUsersBattleStat(blueUsersInfo)
        updateUsersBattleStat(redUsersInfo)

        gateway.dispatch(BattleStatisticsAction.UpdateScore(BattleTeam.BLUE, statsTeamCC.blueScore))
        gateway.dispatch(BattleStatisticsAction.UpdateScore(BattleTeam.RED, statsTeamCC.redScore))
    }

    /**
     * Has no effect on the store or entity.
     */
    override fun swapTeam(redUsers: List<UserStat>, blueUsers: List<UserStat>) {
    }

    override fun onGameModeCreated(entity: BattleEntity) {
        putData(BattleEntity::class, entity)
        val statisticsTeamCC = initParam
        // Blue users come first, then red, and every one gets its info sent to the entity.
        val usersInfo = statisticsTeamCC.usersInfoBlue + statisticsTeamCC.usersInfoRed
        usersInfo.forEach { entity.send(SetTankUserInfo(it)) }
    }

    private fun dispatchAddUsersAction(usersInfo: List<UserInfo>, team: BattleTeam) {
        gateway.dispatch(BattleUsersActions.AddUsers(usersInfo, team))
    }

    override fun changeTeamScore(team: BattleTeam, score: Int) {
        gateway.dispatch(BattleStatisticsAction.UpdateScore(team, score))
    }

    override fun userConnect(userId: Long, usersInfo: List<UserInfo>, team: BattleTeam) {
        // first throws NoSuchElementException when no entry matches userId, so the list must
        // contain the connecting user.
        val added = usersInfo.first { it.user == userId }
        getMandatoryData(BattleEntity::class).send(SetTankUserInfo(added))

        gateway.dispatch(BattleUsersActions.AddUser(added, team))
        // Refreshes the stats of every user in the passed list, not only the new one.
        gateway.dispatch(
            BattleUsersActions.UpdateUsersScoreKillsAndDeaths(usersInfo)
        )
    }

    override fun userDisconnect(userId: Long) {
        gateway.dispatch(BattleUsersActions.RemoveUser(userId))
    }

    override fun changeUserStat(userStat: UserStat, team: BattleTeam) {
        // The team argument is not used; the update carries only the user's stat.
        gateway.dispatch(
            BattleUsersActions.UpdateUserScoreKillsAndDeaths(userStat)
        )
    }

    override fun refreshUsersStat(userStat: List<UserStat>, team: BattleTeam) {
        gateway.dispatch(
            BattleUsersActions.UpdateUsersScoreKillsAndDeaths(userStat)
        )
    }

    private fun updateUsersBattleStat(usersStats: List<UserStat>) {
        // Dispatches the same action as refreshUsersStat, here for the initial rosters.
        gateway.dispatch(
            BattleUsersActions.UpdateUsersScoreKillsAndDeaths(usersStats)
        )
    }
}
