/*
 * Connects drone indicator calls to the tank's BattleEntity through messages. During config
 * collection, a tank whose configuration has a drone gets a DroneConfig, and the local tank also
 * gets a DroneLocalConfig. onTankEntityCreated stores the entity in this model's data. For the
 * local tank only, it then sends the initial battery, readiness, equip and reload state from
 * initParam. Later calls to reload, ready, notReady and setBatteriesAmount forward messages to
 * that stored entity.
 */
package alternativa.tanks.models.drone

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.objects.tank.drone.DroneBatteriesAmountMessage
import alternativa.tanks.battle.objects.tank.drone.DroneConfig
import alternativa.tanks.battle.objects.tank.drone.DroneLocalConfig
import alternativa.tanks.battle.objects.tank.drone.DroneMaterialsFactory
import alternativa.tanks.battle.objects.tank.drone.DroneReadinessMessage
import alternativa.tanks.battle.objects.tank.drone.DroneReloadMessage
import alternativa.tanks.battle.objects.tank.hud.DroneEquipMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.TankConfigProvider
import alternativa.tanks.models.tank.configuration.TankConfiguration
import alternativa.tanks.models.tank.event.TankEntityCreationListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.models.drone.DroneIndicatorModelBase
import projects.tanks.multiplatform.battlefield.models.drone.IDroneIndicatorModelBase
import projects.tanks.resources.model.IObject3DS
import tanks.client.html5.lobby.models.garage.coloring.IColoring
import tanks.client.html5.lobby.redux.TOState

class DroneIndicatorModel : DroneIndicatorModelBase(), IDroneIndicatorModelBase, TankConfigProvider, TankEntityCreationListener {
    /**
     * Resolved through ServiceDelegate; only DroneLocalConfig receives it.
     */
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate<ReduxToModelGateway<TOState>>(ReduxToModelGateway::class, null)
    private val droneMaterialsFactory: DroneMaterialsFactory by ServiceDelegate(DroneMaterialsFactory::class, null)

    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        val configuration = Model.currentObject.adapt(TankConfiguration::class)
        val initParam = initParam
        // With no drone equipped, no drone config is added, whether the tank is local or not.
        configuration.drone?.let { drone ->
            val resource3DS = drone.adapt(IObject3DS::class).resource3DS
            val coloring = configuration.coloring.adapt(IColoring::class)
            configCollector.addConfig(DroneConfig(initParam, resource3DS, coloring, droneMaterialsFactory))
            if (isLocal) configCollector.addConfig(DroneLocalConfig(gateway))
        }
    }

    override fun onTankEntityCreated(tank: BattleEntity, isLocal: Boolean) {
        // This must happen before the server calls below can reach the tank; until then their tank
        // lookup is null and those calls do nothing.
        putData(BattleEntity::class, tank)
        if (isLocal) {
            val initParam = initParam
            tank.send(DroneBatteriesAmountMessage(initParam.batteryAmount))
            tank.send(DroneReadinessMessage(initParam.droneReady))
            // Sent even without a drone, as false, so the local tank always learns its equip
            // state.
            tank.send(DroneEquipMessage(drone != null))
            // A remaining reload time of zero or less sends no reload message; for example, 1500
            // sends DroneReloadMessage(1500).
            if (initParam.timeToReloadMs > 0) tank.send(DroneReloadMessage(initParam.timeToReloadMs))
        }
    }

    override fun reload(durationMs: Int) {
        // If no entity has been stored yet, nothing is sent.
        tank?.send(DroneReloadMessage(durationMs))
    }

    override fun ready() {
        tank?.send(DroneReadinessMessage(true))
    }

    override fun notReady() {
        tank?.send(DroneReadinessMessage(false))
    }

    override fun setBatteriesAmount(amount: Int) {
        tank?.send(DroneBatteriesAmountMessage(amount))
    }

    /**
     * Re-read from the current object's TankConfiguration on each access.
     */
    private val drone: IGameObject?
        get() = Model.currentObject.adapt(TankConfiguration::class).drone

    /**
     * The entity stored by onTankEntityCreated, or null before that call.
     */
    private val tank: BattleEntity?
        get() = getData(BattleEntity::class)
}
