/*
 * Feeds battle statistics events into the Redux store through the gateway, and rank and round
 * events into the battle entity. On load it dispatches Init with the time left (or -1 when the
 * battle has no time limit), the map-and-mode name and the score limit. It then sets the round to
 * started or finished from the running flag. onGameModeCreated stores the battle entity, and
 * onRankChanged and roundFinish later fetch it with getMandatoryData, so they depend on that call
 * having happened first. Round finish dispatches the result state at once and then leaves the
 * battle after a fixed delay on the ui handler.
 */
package tanks.client.html5.mobile.hud.model.statistics

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.handler.HandlerTask
import alternativa.tanks.battle.objects.tank.hud.HideTankHud
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.battle.GameModeConfigProvider
import alternativa.tanks.models.battle.GameModeCreationListener

import com.minofen.redux.model.ReduxToModelGateway

import platform.client.android.handler.PlatformHandler

import projects.tanks.multiplatform.battleservice.model.statistics.IStatisticsModelBase
import projects.tanks.multiplatform.battleservice.model.statistics.StatisticsModelBase
import projects.tanks.multiplatform.battleservice.model.statistics.UserReward

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.BattleViewActions
import tanks.client.html5.lobby.redux.battle.BattleViewElement
import tanks.client.html5.lobby.redux.battle.hud.BattlePauseActions
import tanks.client.html5.lobby.redux.battle.statistics.BattleResultActions
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.client.html5.lobby.redux.battle.statistics.BattleUsersActions
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

@Suppress("DEPRECATION")
class StatisticsModel : StatisticsModelBase(), IStatisticsModelBase, ObjectLoadListener, ObjectUnloadListener, GameModeConfigProvider, GameModeCreationListener {

    /**
     * Redux gateway obtained from ServiceDelegate; every store update in this class is dispatched
     * through it.
     */
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate<ReduxToModelGateway<TOState>>()

    override fun collectGameModeConfig(collector: EntityConfigCollector) {
        // Adds a config step that creates a TanksUserInfoComponent, with an empty initializer, on
        // the battle entity passed in.
        collector.addConfig { battleEntity ->
            battleEntity.createComponent<TanksUserInfoComponent> {}
        }
    }


    override fun objectLoaded() {
        val statsModelCC = initParam
        // -1 stands for no time limit. For example, timeLimitInSec 0 sends -1 whatever timeLeft
        // holds.
        val timeLeft = if (battleHasTimeLimit()) statsModelCC.timeLeft else -1
        gateway.dispatch(BattleStatisticsAction.Init(timeLeft, battleName, statsModelCC.limits.scoreLimit))

        // The running flag decides which round action follows Init, so the store matches a battle
        // joined mid-round or between rounds.
        if (statsModelCC.running) {
            gateway.dispatch(BattleStatisticsAction.StartRound)
        } else {
            gateway.dispatch(BattleStatisticsAction.FinishRound)
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribeObject(this)
    }

    override fun onRankChanged(userId: Long, newRank: Byte, forceUpRankForNewbies: Boolean) {
        gateway.dispatch(BattleUsersActions.UpdateUserRank(userId, newRank))
        // The store's rank is always updated. The entity gets UpdateRank only when the change is
        // not a forced newbie rank-up.
        if (!forceUpRankForNewbies) {
            getMandatoryData(BattleEntity::class)
                    .send(UpdateRank(userId, newRank.toInt()))
        }
    }

    override fun roundFinish(showResultTable: Boolean, reward: List<UserReward>, timeToRestart: Int) {
        // Hide the local tank's HUD
        getMandatoryData(BattleEntity::class).world.findEntityByTag("LocalTank")?.send(HideTankHud)

        // Clears any pause and hides every battle view element before the rewards and the finished
        // state are set.
        gateway.dispatch(BattlePauseActions.PauseDeactivated)
        gateway.dispatch(BattleViewActions.SetElementsVisibility(false, BattleViewElement.values().toList()))
        gateway.dispatch(BattleResultActions.SetRewards(reward))
        gateway.dispatch(BattleStatisticsAction.FinishRound)

        val handler by ServiceDelegate<PlatformHandler>("ui")
        // After 2000 ms the task leaves the battle with ExitFromBattle(true) and only then
        // navigates to the BattleResult screen.
        handler.postDelayed(HandlerTask {
            gateway.dispatch(BattleStatisticsAction.ExitFromBattle(true))
            gateway.dispatch(NavigationActions.GoTo(NavigationRoot.BattleResult))
        }, 2000)
    }

    override fun roundStart(timeLimitInSec: Int, valuableRound: Boolean) {
        // Uses the same -1 convention as objectLoaded. The passed time limit is used only when the
        // initial config has a nonzero limit.
        if (battleHasTimeLimit()) {
            gateway.dispatch(BattleStatisticsAction.SetRemainingTime(timeLimitInSec))
        } else {
            gateway.dispatch(BattleStatisticsAction.SetRemainingTime(-1))
        }

        gateway.dispatch(BattleStatisticsAction.StartRound)
    }

    /**
     * These server callbacks are accepted but change neither the store nor the entity.
     */
    override fun roundStop() {
    }

    override fun fundChange(fund: Int) {
    }

    override fun statusProbablyCheaterChanged(userId: Long, suspicious: Boolean) {
    }

    override fun resetBattleName() {
    }

    override fun setBattleName(name: String) {
    }

    private val battleName: String
        get() = BattleInfoUtils.buildBattleName(initParam.mapName, initParam.modeName)

    private fun battleHasTimeLimit(): Boolean = initParam.limits.timeLimitInSec != 0

    override fun onGameModeCreated(entity: BattleEntity) {
        // Stores the entity for the later getMandatoryData lookups in this class.
        putData(BattleEntity::class, entity)
    }
}
