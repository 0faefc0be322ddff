/*
 * Feeds deathmatch user statistics into the Redux store and tells the battle entity about each
 * user. Users from the init parameters are added to the store once loading finishes and sent to
 * the entity when the game mode is created. Later connects, stat changes and disconnects each
 * become a store action. Every user is added with BattleTeam.NONE.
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
import projects.tanks.multiplatform.battleservice.model.statistics.dm.IStatisticsDMModelBase
import projects.tanks.multiplatform.battleservice.model.statistics.dm.StatisticsDMModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.statistics.BattleUsersActions

class StatisticsDmModel : StatisticsDMModelBase(), IStatisticsDMModelBase, ObjectLoadPostListener, GameModeCreationListener {

    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()

    override fun objectLoadedPost() {
        // Init is dispatched before all initial users are added in one action.
        gateway.dispatch(BattleUsersActions.Init)
        gateway.dispatch(BattleUsersActions.AddUsers(initParam.usersInfo, BattleTeam.NONE))
    }

    override fun changeUserStat(userStat: UserStat) {
        gateway.dispatch(BattleUsersActions.UpdateUserScoreKillsAndDeaths(userStat))
    }

    override fun refreshUsersStat(usersStat: List<UserStat>) {
        gateway.dispatch(BattleUsersActions.UpdateUsersScoreKillsAndDeaths(usersStat))
    }

    override fun onGameModeCreated(entity: BattleEntity) {
        // Stores the entity here so that userConnect can fetch it later.
        putData(BattleEntity::class, entity)
        initParam.usersInfo.forEach { entity.send(SetTankUserInfo(it)) }
    }

    override fun userConnect(userId: Long, usersInfo: List<UserInfo>) {
        // first throws NoSuchElementException when no entry matches userId.
        val userInfo = usersInfo.first { it.user == userId }
        getMandatoryData(BattleEntity::class).send(SetTankUserInfo(userInfo))

        gateway.dispatch(BattleUsersActions.AddUser(userInfo, BattleTeam.NONE))
        // Uses the whole list, so every user's score, kills and deaths are refreshed, not just the
        // new user's.
        gateway.dispatch(BattleUsersActions.UpdateUsersScoreKillsAndDeaths(usersInfo))
    }

    override fun userDisconnect(userId: Long) {
        gateway.dispatch(BattleUsersActions.RemoveUser(userId))
    }
}
