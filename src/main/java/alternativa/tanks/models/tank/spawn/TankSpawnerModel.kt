/*
 * Sets up and drives tank spawning in a battle. collectTankConfig adds a Despawner to every tank,
 * and adds spawn-handling components to the local tank. onTankEntityCreated stores the created
 * entity in model data and, for the local tank, sends readyToSpawnCommand to the server. The later
 * prepareToSpawn and spawn calls read that stored entity and forward messages to it, so they
 * depend on onTankEntityCreated having run first. Markers stored in battleService decide the
 * first-load flag and whether a spawn is preceded by a prepare message.
 */
package alternativa.tanks.models.tank.spawn

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.objects.tank.messages.SpawnMessage
import alternativa.tanks.camera.SpawnCameraController
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.TankConfigProvider
import alternativa.tanks.models.tank.event.TankEntityCreationListener
import alternativa.tanks.models.tank.spawn.spawnhandlers.ready2spawn.LocalReadyToSpawnHandler

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.battlefield.models.user.spawn.ITankSpawnerModelBase
import projects.tanks.multiplatform.battlefield.models.user.spawn.TankSpawnerModelBase
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

class TankSpawnerModel : TankSpawnerModelBase(), ITankSpawnerModelBase, TankConfigProvider, TankEntityCreationListener {

    /**
     * while this marker is present in battle data, later local config collections in the same
     * battle are not treated as a first load.
     */
    private class FirstLoadMarker

    // отмечает что нужно отправить prepareToSpawn перед следующим спавном
    object ReloadMarker

    private val battleService: BattleService by ServiceDelegate()
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        if (isLocal) {
            collectLocalConfig(configCollector)
        }
        configCollector.addConfig { tank -> tank.createComponent(Despawner::class) }
    }

    private fun collectLocalConfig(configCollector: EntityConfigCollector) {
        // only a collection made while the marker is absent gets true, and that collection then
        // stores the marker.
        val firstLoad: Boolean = battleService.getBattleData(FirstLoadMarker::class) == null
        if (firstLoad) {
            battleService.putBattleData(FirstLoadMarker::class, FirstLoadMarker())
        }
        val readyToSpawnCommand = getFunctionWrapper { server.readyToSpawnCommand() }
        // currentObject is read here, outside the config lambda, so the components receive the
        // value current at collection time.
        val currentObject = Model.currentObject

        configCollector.addConfig { tank ->
            tank.createComponent(LocalReadyToSpawnHandler::class) { init(readyToSpawnCommand) }
            tank.createComponent(LocalTankSpawnerModelComponent::class) { init(currentObject, server, battleService.respawnDuration) }
            // receives firstLoad and a callback that dispatches navigation to the battle screen.
            tank.createComponent(PrepareToSpawnComponent::class) { init(firstLoad, { gateway.dispatch(NavigationActions.GoTo(NavigationRoot.Battle())) }) }
            tank.createComponent(SpawnCameraController::class)
        }
    }

    override fun onTankEntityCreated(tank: BattleEntity, isLocal: Boolean) {
        putData(BattleEntity::class, tank)
        if (isLocal) {
            server.readyToSpawnCommand()
        }
    }

    /**
     * only orientation.z is forwarded, and the entity stored by onTankEntityCreated must already
     * exist.
     */
    override fun prepareToSpawn(position: Vector3, orientation: Vector3) {
        (getMandatoryData(BattleEntity::class)).send(PrepareToSpawnModelMessage(position, orientation.z))
    }

    override fun spawn(team: BattleTeam, position: Vector3, orientation: Vector3, health: Short, incarnationId: Short) {
        val tank = getMandatoryData(BattleEntity::class)
        // the marker is cleared on use, so only the first spawn after it is set sends
        // PrepareToSpawnMessage ahead of SpawnMessage.
        if (battleService.getBattleData(ReloadMarker::class) != null) {
            battleService.clearBattleData(ReloadMarker::class)
            tank.send(PrepareToSpawnMessage(position, orientation.z))
        }

        tank.send(SpawnMessage(position, orientation, health, incarnationId, team))
    }
}
