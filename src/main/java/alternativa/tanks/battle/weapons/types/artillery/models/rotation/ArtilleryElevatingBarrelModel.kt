/*
 * Keeps a barrel elevation command for each weapon object and builds the artillery entity
 * configuration. objectLoaded stores the starting command from the init params.
 * collectWeaponConfig always adds the shared artillery config, then adds either local configs or a
 * remote config. Local configs cover the HUD, the cameras, an updater that sends commands to the
 * server, and manual fire. The remote config stores the new entity on the weapon object, and
 * updateBarrel saves each incoming command and forwards it to that entity if one is stored. Code
 * that runs later sets Model.currentObject and pops it in a finally block, so its data goes to the
 * right object.
 */
package alternativa.tanks.battle.weapons.types.artillery.models.rotation

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.client.type.getInitParam
import alternativa.tanks.battle.objects.tank.ManualFireWeaponConfig
import alternativa.tanks.battle.weapons.types.artillery.ArtilleryWithElevatingBarrelConfig
import alternativa.tanks.battle.weapons.types.artillery.LocalArtilleryWithElevatingBarrelConfig
import alternativa.tanks.battle.weapons.types.artillery.cameracontrols.ArtilleryCameraControllersConfig
import alternativa.tanks.battle.weapons.types.artillery.models.ArtilleryModel
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.getTurretDescriptor
import alternativa.tanks.models.weapon.angles.verticals.VerticalAngles
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.common.WeaponSound
import alternativa.tanks.services.hud.BattleHudService

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalControlSettings
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.rotation.ArtilleryElevatingBarrelModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.rotation.ArtilleryElevatingBarrelModelServer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.rotation.BarrelElevationCommand

import tanks.client.lobby.redux.TOState

/**
 * Affords control of rotation of barrel over elevation component.
 */
class ArtilleryElevatingBarrelModel :
        ArtilleryElevatingBarrelModelBase(), ObjectLoadListener, WeaponConfigProvider {
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()
    private val battleHudService: BattleHudService by ServiceDelegate()
    private val internalControlSettings: InternalControlSettings by ServiceDelegate()
    /**
     * One message instance is shared and reused; updateBarrel overwrites its state before each
     * send.
     */
    private val updateMessage = UpdateArtilleryBarrel(BarrelElevationCommand())

    override fun objectLoaded() {
        val initParam = getInitParam()
        // The command is stored under its class key, so later reads of BarrelElevationCommand data
        // get the current control and elevation.
        val barrelState = BarrelElevationCommand(initParam.control, initParam.elevation)
        putData(BarrelElevationCommand::class, barrelState)
    }

    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        // The ArtilleryModel init params of the same object supply the initial turret angle.
        val initParam = getInitParam(currentObject, ArtilleryModel::class)
        val angles = currentObject.adapt(VerticalAngles::class)
        // The down angle is negated to give the lower bound; for example, angleDown 10 and angleUp
        // 30 give a range from -10 to 30.
        val minAngle = -angles.angleDown
        val maxAngle = angles.angleUp
        configCollector.addConfig(
                ArtilleryWithElevatingBarrelConfig(
                        getTurretDescriptor(user),
                        currentObject.adapt(IWeaponCommonModel::class).commonData,
                        minAngle,
                        maxAngle,
                        initParam.initialTurretAngle,
                        currentObject.adapt(WeaponSound::class).turretRotationSound
                )
        )
        if (isLocal) {
            collectLocalConfig(configCollector)
        } else {
            collectRemoteConfig(configCollector)
        }
    }

    private fun collectLocalConfig(configCollector: EntityConfigCollector) {
        configCollector.addConfig(
                LocalArtilleryWithElevatingBarrelConfig(
                        getInitParam(currentObject, ArtilleryModel::class),
                        battleHudService, internalControlSettings.shooting
                )
        )
        configCollector.addConfig(
                ArtilleryCameraControllersConfig(gateway.store.state.settings.controlsSettings, internalControlSettings)
        )
        // currentObject is captured now because the lambda runs later, when the current object may
        // be a different one.
        val weaponObject = currentObject
        configCollector.addConfig { entity: BattleEntity ->
            entity.addComponent(LocalArtilleryBarrelUpdater(UpdateCommandSender(weaponObject, server)))
        }
        // The auto-fire setting is read once, while the config is collected, and the manual-fire
        // config is added only when auto-fire is off.
        if (!gateway.store.state.settings.controlsSettings.autoFire) {
            configCollector.addConfig(ManualFireWeaponConfig(battleHudService))
        }
    }

    private fun collectRemoteConfig(configCollector: EntityConfigCollector) {
        val weaponObject = currentObject
        // The entity is stored when the config is applied, not when it is collected, so
        // updateBarrel can reach it only after this point.
        configCollector.addConfig { entity: BattleEntity ->
            // Remember the entity on the weapon object so that barrel updates can reach it.
            Model.currentObject = weaponObject
            // The finally block makes sure popObject runs even if putData throws, so the change of
            // current object is always undone.
            try {
                putData(BattleEntity::class, entity)
            } finally {
                Model.popObject()
            }
        }
    }

    override fun updateBarrel(barrelState: BarrelElevationCommand) {
        putData(BarrelElevationCommand::class, barrelState)
        updateMessage.state = barrelState
        // This is null when no entity has been stored for the object, for example before the
        // remote config lambda has run; in that case the command is only kept in the data.
        val entity: BattleEntity? = getData(BattleEntity::class)
        if (entity != null) {
            entity.send(updateMessage)
        }
    }

    /**
     * This is the callback given to LocalArtilleryBarrelUpdater, and it passes each local barrel
     * update to the server with its time and incarnation.
     */
    class UpdateCommandSender(
            private val weaponObject: IGameObject,
            private val server: ArtilleryElevatingBarrelModelServer
    ) : LocalArtilleryBarrelUpdater.Callback {
        override fun update(time: Int, incarnation: Short, state: BarrelElevationCommand) {
            // The weapon object is made current for the server call and is restored in the finally
            // block even if the call throws.
            Model.currentObject = weaponObject
            try {
                server.updateBarrel(time, incarnation, state)
            } finally {
                Model.popObject()
            }
        }
    }
}
