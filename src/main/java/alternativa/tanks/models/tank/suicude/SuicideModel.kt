/*
 * Gives only the local tank a SuicideSupport component, built from the model's delay, the Redux
 * gateway and a callback that sends the suicide command to the server. The suicide override then
 * carries out the death: it kills the current tank object and records the suicide in the destroy
 * log.
 */
package alternativa.tanks.models.tank.suicude

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.ITankModel
import alternativa.tanks.models.tank.TankConfigProvider

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.battlefield.models.user.suicide.ISuicideModelBase
import projects.tanks.multiplatform.battlefield.models.user.suicide.SuicideModelBase

import tanks.client.html5.lobby.redux.battle.LocalBattleUserState
import tanks.client.html5.lobby.redux.battle.hud.TankDestroyLogsActions

class SuicideModel : SuicideModelBase(), ISuicideModelBase, TankConfigProvider {

    val gateway: ReduxToModelGateway<LocalBattleUserState> by ServiceDelegate()

    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        // Remote tanks get no SuicideSupport, so they have no suicide key binding and send no
        // suicide HUD state.
        if (isLocal) {
            // The command and delay are captured here, at config time, for the lambda that creates
            // the component on each local tank entity.
            val suicide = getFunctionWrapper { server.suicideCommand() }
            val suicideDelayMS = initParam.suicideDelayMS
            configCollector.addConfig { tank: BattleEntity ->
                tank.createComponent(SuicideSupport::class) { init(suicideDelayMS, gateway, suicide) }
            }
        }
    }

    override fun suicide(respawnDelay: Int) {
        // The tank dies with the given respawn delay before the log action is dispatched, and both
        // use the same current object.
        Model.currentObject.adapt(ITankModel::class).die(respawnDelay)
        gateway.dispatch(TankDestroyLogsActions.OnSuicide(Model.currentObject.id))
    }
}
