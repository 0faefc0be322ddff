/*
 * Connects an artillery weapon object to battle entities. On load it rescales the server init
 * parameters in place; when a tank is assembled it contributes entity-configuring lambdas for
 * turret rotation, shells, visuals and local or remote control. Local tanks get turret, reload and
 * model components and a Redux dispatch making artillery the current weapon. Remote tanks get a
 * RemoteArtilleryComponent stored with putData, which the charging and shot callbacks later fetch
 * with getData and drive. The configs read initParam when they run, so they see client-scale
 * values only after objectLoaded has converted them.
 */
package alternativa.tanks.battle.weapons.types.artillery.models

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.engine3d.loaders.Parser3DS
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.math.getAsRadians
import alternativa.tanks.EmbededContext
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.TankSkinMaterialsFactory
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellSplashImpactSource
import alternativa.tanks.battle.weapons.types.artillery.ArtilleryVerticalRotationConfig
import alternativa.tanks.battle.weapons.types.artillery.ArtilleryVisualConfig
import alternativa.tanks.battle.weapons.types.artillery.CommonArtilleryConfig
import alternativa.tanks.battle.weapons.types.artillery.LocalArtilleryConfig
import alternativa.tanks.battle.weapons.types.artillery.LocalArtilleryVerticalRotatingConfig
import alternativa.tanks.battle.weapons.types.artillery.components.ArtilleryGunParams
import alternativa.tanks.battle.weapons.types.artillery.components.ArtilleryStaticElevationComponent
import alternativa.tanks.battle.weapons.types.artillery.messages.CreateArtilleryShellMessage
import alternativa.tanks.battle.weapons.types.artillery.messages.StartChargeMessage
import alternativa.tanks.battle.weapons.types.artillery.models.rotation.ArtilleryHorizontalRotation
import alternativa.tanks.battle.weapons.types.artillery.models.sfx.ArtillerySfx
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.plus
import alternativa.tanks.models.tank.TankColoring
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.common.WeaponSound
import alternativa.tanks.models.weapon.getCommonRotatingTurretConfig
import alternativa.tanks.models.weapon.getTurretDescriptor
import alternativa.tanks.models.weapon.shared.shot.IShotModel
import alternativa.tanks.models.weapon.splash.Splash
import alternativa.tanks.models.weapons.charging.WeaponChargingListener
import alternativa.tanks.models.weapons.shell.ShellWeaponListener
import alternativa.tanks.services.hud.BattleHudService

import com.minofen.redux.model.ReduxToModelGateway

import java.nio.ByteBuffer

import projects.tanks.battlefield.R
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.ArtilleryCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.ArtilleryModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.IArtilleryModelBase
import projects.tanks.resources.model.IObject3DS

import tanks.client.android.ui.resource.EmbeddedResources
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.TankStateAction
import tanks.client.html5.lobby.redux.battle.Weapon
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * Acts both as the config provider for tank assembly and as the listener for server charging and
 * shot events of the same weapon object.
 */
class ArtilleryModel : ArtilleryModelBase(), IArtilleryModelBase, WeaponChargingListener, ShellWeaponListener, ObjectLoadListener, WeaponConfigProvider {

    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()
    private val materialsFactory by ServiceDelegate<TankSkinMaterialsFactory>()
    private val battleService by ServiceDelegate<BattleService>()
    private val battleHudService by ServiceDelegate<BattleHudService>()

    /**
     * Overwrites initParam fields in place, so every later reader, including the configs built
     * below, gets client scale and radians; the fields are expected to hold server units on entry.
     */
    override fun objectLoaded() {
        val shellRadius = initParam.shellRadius.toClientScale()
        val minShellSpeed = initParam.minShellSpeed.toClientScale()
        val maxShellSpeed = initParam.maxShellSpeed.toClientScale()
        val initialTurretAngle = initParam.initialTurretAngle.getAsRadians()
        initParam.shellRadius = shellRadius
        initParam.minShellSpeed = minShellSpeed
        initParam.maxShellSpeed = maxShellSpeed
        initParam.initialTurretAngle = initialTurretAngle
    }

    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        val localParams: (BattleEntity) -> Unit
        val turretConfig: (BattleEntity) -> Unit
        // The presence of the horizontal rotation model selects between a freely rotating turret
        // with fixed elevation and a fixed turret that only tilts vertically.
        val hasHorizontalRotation = Model.currentObject.hasModel(ArtilleryHorizontalRotation::class)
        // Without horizontal rotation the vertical config starts at elevation 0, not at the
        // configured initial angle.
        val initialTurretAngle = if (hasHorizontalRotation) initParam.initialTurretAngle else 0f
        turretConfig = if (hasHorizontalRotation) getRotatingArtilleryTurretConfig(initialTurretAngle, isLocal) else getFixedArtilleryTurretConfig(initialTurretAngle)
        // Shared by local and remote tanks; the local flag only decides which extra shell
        // components are attached.
        localParams = getCommonArtilleryConfig(isLocal)
        configCollector.apply {
            addConfig(turretConfig)
            addConfig(localParams)
            addConfig(getCommonVisualConfig(user))
            if (isLocal) {
                addConfig(getLocalArtilleryTurretConfig(hasHorizontalRotation))
                addConfig(getLocalArtilleryConfig(hasHorizontalRotation))
                addConfig(getLocalArtilleryModelConfig())
                // Runs while configs are collected, not when they are applied to the entity.
                gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.Artillery))
            } else {
                addConfig(getRemoteArtilleryModelConfig())
            }
        }
    }

    /**
     * Combines common weapon data, the rescaled initParam, sound effects, the shared shell mesh
     * and a material over the shell texture taken from the world's effects registry.
     */
    private fun getCommonArtilleryConfig(isLocal: Boolean): (BattleEntity) -> Unit {
        val sfx = Model.currentObject.adapt(ArtillerySfx::class).sfxData
        val model = Model.currentObject.adapt(IWeaponCommonModel::class)
        return CommonArtilleryConfig(
                model.commonData,
                initParam,
                sfx,
                shellMesh,
                SingleTextureMaterial(battleService.world.effectsTexturesRegistry.get(shellTexture)),
                getAdditionalShellConfig(isLocal))
    }

    /**
     * Builds zero, one or two shell component creators. A remote weapon with splash gets only the
     * splash impact source, a local weapon without splash gets only the shell model component, and
     * a remote weapon without splash gets a lambda that does nothing.
     */
    private fun getAdditionalShellConfig(isLocal: Boolean): (BattleEntity) -> Unit {
        val result = ArrayList<(BattleEntity) -> Unit>()
        val splashParams = Model.currentObject.adapt(Splash::class).splashParams
        if (splashParams != null) {
            result.add {
                entity ->  entity.createComponent(RaycastShellSplashImpactSource::class) {
                    init(splashParams)
                }
            }
        }
        if (isLocal) {
            // Captured now because the lambda runs later, when Model.currentObject may point at
            // another object.
            val gameObject = Model.currentObject
            result.add {
                entity -> entity.createComponent(ArtilleryShellModelComponent::class) {
                    init(gameObject)
                }
            }
        }
        // Applies the collected creators in the order they were added.
        return { entity ->
            for (config in result) {
                config(entity)
            }
        }
    }

    /**
     * The turret turns horizontally through the common rotating config, while elevation is pinned
     * at elevationAngle, which is initialTurretAngle in radians.
     */
    private fun getRotatingArtilleryTurretConfig(elevationAngle: Float, isLocal: Boolean): (BattleEntity) -> Unit {
        return getCommonRotatingTurretConfig(Model.currentObject, isLocal, ArtilleryGunParams::class) + {
            entity -> entity.createComponent(ArtilleryStaticElevationComponent::class) {
                init(elevationAngle)
            }
        }
    }

    /**
     * The turret does not turn sideways; elevation starts at elevationAngle and stays between
     * MIN_ELEVATION_ANGLE and MAX_ELEVATION_ANGLE, with the turret rotation sound.
     */
    private fun getFixedArtilleryTurretConfig(elevationAngle: Float): (BattleEntity) -> Unit {
        val weaponCommonClientParams = Model.currentObject.adapt(IWeaponCommonModel::class).commonData
        val weaponSound = Model.currentObject.adapt(WeaponSound::class)
        val turretRotationSound = weaponSound.turretRotationSound
        val turretDescriptor = getTurretDescriptor(Model.currentObject)
        return ArtilleryVerticalRotationConfig(
                turretDescriptor,
                elevationAngle,
                weaponCommonClientParams,
                MIN_ELEVATION_ANGLE,
                MAX_ELEVATION_ANGLE,
                turretRotationSound)
    }

    /**
     * Matches the turret config chosen in collectWeaponConfig: the generic local rotating config,
     * or the artillery vertical one that reads initParam.
     */
    private fun getLocalArtilleryTurretConfig(useHorizontalRotation: Boolean): (BattleEntity) -> Unit {
        return if (useHorizontalRotation) {
            LocalRotatingTurretConfig()
        } else {
            LocalArtilleryVerticalRotatingConfig(initParam)
        }
    }

    /**
     * Turret materials are built from the owning user's live and dead colorings, so every tank
     * gets its own material set.
     */
    private fun getCommonVisualConfig(user: IGameObject): (BattleEntity) -> Unit {
        val turretDescriptor = getTurretDescriptor(Model.currentObject)
        val resources = Model.currentObject.adapt(IObject3DS::class).resource3DS
        val coloring = TankColoring(user)
        val materials = materialsFactory.createTurretMaterials(turretDescriptor, coloring.coloring, coloring.deadColoring)
        return ArtilleryVisualConfig(resources, materials)
    }

    /**
     * Passes both the reload period from the shot model and the reload sound length in
     * milliseconds taken from its buffer.
     */
    private fun getLocalArtilleryConfig(horizontalRotation: Boolean): (BattleEntity) -> Unit {
        val sfxData = Model.currentObject.adapt(ArtillerySfx::class).sfxData
        val reloadPeriodMs = Model.currentObject.adapt(IShotModel::class).reloadMS
        val reloadSoundDuration = sfxData.reloadSound.getBufferSizeInMs()
        return LocalArtilleryConfig(reloadPeriodMs, reloadSoundDuration, initParam, horizontalRotation, battleHudService)
    }

    private fun getRemoteArtilleryModelConfig(): (BattleEntity) -> Unit {
        val gameObject = Model.currentObject
        return { entity ->
            Model.currentObject = gameObject
            try {
                val component = entity.createComponent(RemoteArtilleryComponent::class) {
                    init(initParam)
                }
                // Stored so the server event handlers below can reach this entity's component.
                putData(RemoteArtilleryComponent::class, component)
            } finally {
                Model.popObject()
            }
        }
    }

    /**
     * Captures the weapon object so the component is initialised with it however late the lambda
     * runs.
     */
    private fun getLocalArtilleryModelConfig(): (BattleEntity) -> Unit {
        val gameObject = Model.currentObject
        return { entity ->
            entity.createComponent(ArtilleryModelComponent::class) {
                init(gameObject)
            }
        }
    }

    /**
     * Only the remote path stores a component; the safe call turns these handlers into no-ops when
     * none was stored.
     */
    override fun handleChargingStart(time: Int) {
        val component = getData(RemoteArtilleryComponent::class)
        component?.startCharging(time)
    }

    override fun handleChargingFinish(time: Int) {
        val component = getData(RemoteArtilleryComponent::class)
        component?.stopCharging(time)
    }

    /**
     * Barrel index, shot id and direction are ignored; the shot always uses barrel 0 and the last
     * computed power.
     */
    override fun onShot(barrelIndex: Byte, shotId: Int, direction: Vector3) {
        val component = getData(RemoteArtilleryComponent::class)
        component?.shot()
    }

    /**
     * Plays the shot without creating a shell.
     */
    override fun onDummyShot(barrelIndex: Byte) {
        val component = getData(RemoteArtilleryComponent::class)
        component?.dummyShot()
    }

    /**
     * Turns server charge timings for a remote tank into a shot power, then emits the shot and
     * shell messages that other components react to.
     */
    class RemoteArtilleryComponent : EntityComponent() {

        private lateinit var cc: ArtilleryCC
        private var chargeStartTime: Int = 0
        private var shotPower: Float = 0f

        fun init(cc: ArtilleryCC) {
            this.cc = cc
        }

        /**
         * Times are integers in milliseconds, as the division by 1000 in stopCharging shows.
         */
        fun startCharging(chargeStartTime: Int) {
            this.chargeStartTime = chargeStartTime
            entity.send(StartChargeMessage)
        }

        fun stopCharging(chargeEndTime: Int) {
            // Shot power is the charge time as a fraction of the full charging time
            val chargeTimeS = (chargeEndTime - chargeStartTime) / 1000f
            // A negative interval clamps to power 0 and one longer than chargingTime clamps to 1.
            val coercedChargeTimeS = chargeTimeS.coerceIn(0f, cc.chargingTime)
            shotPower = coercedChargeTimeS / cc.chargingTime
        }

        /**
         * Uses whatever power the last stopCharging set; without a new stop, the previous shot's
         * power is reused.
         */
        fun shot() {
            entity.send(ShotMessage[0, shotPower])
            entity.send(CreateArtilleryShellMessage[0, shotPower])
        }

        fun dummyShot() {
            entity.send(ShotMessage[0, shotPower])
        }
    }

    companion object {

        /**
         * A quarter turn, π/2 radians, as a float.
         */
        const val MAX_ELEVATION_ANGLE = 1.5707964f
        const val MIN_ELEVATION_ANGLE = 0f

        val shellTexture = EmbeddedResources.getBitmapProvider(R.raw.artillery_shell_jpg)
        /**
         * Parsed once on first use and then shared by all artillery weapons; the first parsed
         * object must be a Mesh or the cast throws.
         */
        val shellMesh: Mesh by lazy {
            val parser = Parser3DS()
            val bytes = EmbededContext.artilleryShell
            parser.parse(ByteBuffer.wrap(bytes))
            parser.objects[0] as Mesh
        }
    }

}
