/*
 * Turns tank death and reload events into Redux actions sent through the injected gateway. Deaths
 * are also passed on to the current object's tank model. Reloads also leave a marker in battle
 * data. The re-armor delay set when a death is scheduled is cleared when the death happens.
 */
package tanks.client.html5.mobile.hud.model.reloader

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.tanks.battle.BattleService
import alternativa.tanks.models.tank.ITankModel
import alternativa.tanks.models.tank.spawn.TankSpawnerModel

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.battlefield.models.user.reloader.ITankReloaderModelBase
import projects.tanks.multiplatform.battlefield.models.user.reloader.TankReloaderModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.ResetReArmorDelay
import tanks.client.html5.lobby.redux.battle.SetReArmorDelay
import tanks.client.html5.lobby.redux.battle.hud.TankDestroyLogsActions

class TankReloaderModel(private val gateway: ReduxToModelGateway<TOState>) : TankReloaderModelBase(), ITankReloaderModelBase {

    private val battleService by ServiceDelegate<BattleService>()

    /**
     * Stores the suicide delay as a Long re-armor delay in state. For example, 3000 becomes 3000L.
     */
    override fun onDeathScheduled(suicideDelayMS: Int) {
        gateway.dispatch(SetReArmorDelay(suicideDelayMS.toLong()))
    }

    override fun die(respawnDelay: Int) {
        // The tank model handles the death first, then the delay set by onDeathScheduled is reset.
        Model.currentObject.adapt(ITankModel::class).die(respawnDelay)
        gateway.dispatch(ResetReArmorDelay)
    }

    override fun onReload() {
        // The marker is stored under its own class as the key, then an equipment change is logged
        // for the current object's id.
        battleService.putBattleData(TankSpawnerModel.ReloadMarker::class, TankSpawnerModel.ReloadMarker)
        gateway.dispatch(TankDestroyLogsActions.OnChangeEquipment(Model.currentObject.id))
    }
}
