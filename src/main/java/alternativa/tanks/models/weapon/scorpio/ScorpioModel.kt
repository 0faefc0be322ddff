/*
 * Builds the entity configuration for the Scorpio turret and passes server shot events on to the
 * tank's battle entity. collectWeaponConfig adds the visual config and the common config for every
 * tank, and only for the local tank adds the local, HUD, input and fire configs and marks Scorpio
 * as the current weapon in the store. objectLoaded converts the init params in place, and the
 * configs built later receive those same params, so they see client-scale values only if they are
 * built after it. onTankEntityCreated stores the tank entity as model data. Each shot handler
 * reads it back with getData and does nothing if none has been stored.
 */
package alternativa.tanks.models.weapon.scorpio

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.resources.types.Tanks3DSResource
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.DoubleTapWeaponConfig
import alternativa.tanks.battle.objects.tank.GenericWeaponHudAndCameraConfig
import alternativa.tanks.battle.objects.tank.ManualFireWeaponConfig
import alternativa.tanks.battle.objects.tank.ToggleFireWeaponConfig
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.weapons.aimassist.AimAssist
import alternativa.tanks.battle.weapons.aiming.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.messages.CreateShellMessage
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.types.scorpio.CommonScorpioConfig
import alternativa.tanks.battle.weapons.types.scorpio.LocalScorpioConfig
import alternativa.tanks.battle.weapons.types.scorpio.messages.CreateAimedRocketMessage
import alternativa.tanks.battle.weapons.types.scorpio.sfx.ScorpioSfxData
import alternativa.tanks.battle.weapons.types.striker.messages.CreateGuidedRocketMessage
import alternativa.tanks.battle.weapons.types.terminator.messages.CloseRocketLaunchersMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.CompositeEntityConfig
import alternativa.tanks.models.plus
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.configuration.TankConfiguration
import alternativa.tanks.models.tank.event.TankEntityCreationListener
import alternativa.tanks.models.tank.skin.TankPartSkin
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.getCommonTurretVisualConfig
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.IVerticalAutoAiming
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.shared.shot.IShotModel
import alternativa.tanks.models.weapon.splash.Splash
import alternativa.tanks.models.weapon.splash.SplashParams
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import alternativa.tanks.models.weapon.weakening.IWeaponWeakeningModel
import alternativa.tanks.models.weapons.shell.TargetShellWeaponListener
import alternativa.tanks.services.hud.BattleHudService
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalControlSettings
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.scorpio.ScorpioCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.scorpio.ScorpioModelBase
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.battle.TankStateAction
import tanks.client.lobby.redux.battle.Weapon

/**
 * Acts as the weapon config provider, the listener for shell shots with a target or position, and
 * the receiver of tank creation and object load events.
 */
class ScorpioModel : ScorpioModelBase(), WeaponConfigProvider, TargetShellWeaponListener, TankEntityCreationListener, ObjectLoadListener {
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()
    private val battleHudService: BattleHudService by ServiceDelegate()
    private val internalControlSettings: InternalControlSettings by ServiceDelegate()
    private val battleService by ServiceDelegate<BattleService>()

    /**
     * Resolved again on each access from the current battle world's game mode, so it always reads
     * the live registry.
     */
    private val tanksOnField: TanksOnFieldRegistry get() = battleService.world.getBaseGameMode().tanksOnField

    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        configCollector.addConfig(getCommonTurretVisualConfig(user))

        configCollector.addConfig(getCommonScorpioConfig(user, isLocal))

        // The input, HUD and aiming configs, and the store update, apply only to the tank that
        // this client controls.
        if (isLocal) {
            configCollector.addConfig(getLocalScorpioConfig())
            configCollector.addConfig(getLocalScorpioModelConfig())

            // Tells the store that Scorpio is the current weapon, so store-driven state sees which
            // weapon the local tank uses.
            gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.Scorpio))
        }

        // Takes Model.currentObject at collection time, so the later config works on this weapon
        // object and not on whatever object is current when it runs.
        configCollector.addConfig(ScorpioModelCollectWeaponConfig(currentObject = Model.currentObject, self = this))
    }

    /**
     * Converts the server's values to client scale in place, so each call rescales them again.
     */
    override fun objectLoaded() {
        getInitParam().apply {
            primaryShellSpeed = toClientScale(primaryShellSpeed)
            primaryShellRadius = toClientScale(primaryShellRadius)
            primaryShotRange = toClientScale(primaryShotRange)
            // The impact force is scaled by a fixed factor rather than by toClientScale; for
            // example, a server value of 2 becomes 10,000,000.
            secondaryImpactForce *= 5_000_000f
            secondaryBoostShellSpeed = toClientScale(secondaryBoostShellSpeed)
            secondaryCruiseShellSpeed = toClientScale(secondaryCruiseShellSpeed)
            secondarySplashDamageRadius = toClientScale(secondarySplashDamageRadius)
            secondaryRadiusOfMaxSplashDamage = toClientScale(secondaryRadiusOfMaxSplashDamage)
            secondaryRadiusOfFirstDiminutionSplashDamage = toClientScale(secondaryRadiusOfFirstDiminutionSplashDamage)
            rocketBoostOffset = toClientScale(rocketBoostOffset)
            rocketCruiseOffset = toClientScale(rocketCruiseOffset)
        }
    }

    /**
     * Gathers the turret mesh, weakening, common data, init params and sound effect data, plus the
     * separate shell and rocket sub-configs, into one config that both local and remote tanks use.
     */
    private fun getCommonScorpioConfig(user: IGameObject, isLocal: Boolean): (BattleEntity) -> Unit {
        val currentObject = Model.currentObject
        val splashParams = Model.currentObject.adapt(Splash::class).splashParams
        val turretSkin = user.adapt(TankConfiguration::class).turretSkin.adapt(TankPartSkin::class)
        // Uses the first visual LOD of the turret skin; the cast throws if that resource is not a
        // Tanks3DSResource.
        val turretRocketsResource = turretSkin.visualLods[0] as Tanks3DSResource
        // Picks the rocket mesh with ROCKET_REGEX; first() throws if nothing matches, and the cast
        // throws if the match is not a Mesh.
        val turretRocketsMesh = turretRocketsResource.getObjectsByName(ROCKET_REGEX).first() as Mesh
        val distanceWeakening: DistanceWeakening = Model.currentObject.adapt(IWeaponWeakeningModel::class).distanceWeakening
        // Splash of the secondary rocket is built from the init params, not from the Splash model
        val secondarySplashParams = SplashParams(
                getInitParam().secondaryRadiusOfMaxSplashDamage,
                getInitParam().secondarySplashDamageRadius,
                getInitParam().secondaryMinSplashDamagePercent,
                getInitParam().secondarySplashImpactForce
        )
        val commonData: WeaponCommonData = Model.currentObject.adapt(IWeaponCommonModel::class).commonData
        val initParam: ScorpioCC = getInitParam()
        val sfxData: ScorpioSfxData = Model.currentObject.adapt(IScorpioSfxModel::class).sfxData

        // The primary shell uses the Splash model's params, and splashParams!! throws if that
        // model has none; the secondary rocket uses the splash built above from init params.
        return CommonScorpioConfig(
                turretRocketsResource,
                commonData,
                distanceWeakening,
                initParam,
                sfxData,
                turretRocketsMesh,
                createAdditionalShellConfig(
                        obj = currentObject,
                        local = isLocal,
                        splashParams = splashParams!!
                ),
                createAdditionalRocketConfig(
                        obj = currentObject,
                        local = isLocal,
                        secondarySplashParams = secondarySplashParams,
                        secondaryMaxRisingAfterDescent = getInitParam().secondaryMaxRisingAfterDescent
                ),
                isLocal
        )
    }

    /**
     * Joins the local weapon config with the generic HUD and camera config through +. Settings are
     * read from the store once, at build time.
     */
    private fun getLocalScorpioConfig(): (BattleEntity) -> Unit {
        val config = LocalScorpioConfig(
                gateway,
                Model.currentObject.adapt(IWeaponCommonModel::class).commonData,
                getInitParam(),
                Model.currentObject.adapt(IScorpioSfxModel::class).sfxData,
                Model.currentObject.adapt(IShotModel::class).characteristics.reloadTimeMs,
                Model.currentObject.adapt(IVerticalAutoAiming::class).verticalAutoAiming,
                Model.currentObject.adapt(AimAssist::class).aimAssistSettings
        ) + GenericWeaponHudAndCameraConfig(
                battleHudService,
                gateway.store.state.settings.gameSettings,
                gateway.store.state.settings.controlsSettings,
                internalControlSettings
        )
        // The double-tap config is added only when fireOnDoubleTap is on, and the fire config is
        // added last in both cases.
        return (if (gateway.store.state.settings.controlsSettings.fireOnDoubleTap)
            config + DoubleTapWeaponConfig(battleHudService, gateway.store.state.settings.controlsSettings, internalControlSettings)
        else
            config) + getFireConfig()
    }

    /**
     * With autoFire on, fire toggles on and off; otherwise manual fire is used. The choice is
     * fixed when the config is built.
     */
    private fun getFireConfig(): (BattleEntity) -> Unit {
        return if (gateway.store.state.settings.controlsSettings.autoFire)
            ToggleFireWeaponConfig(battleHudService)
        else
            ManualFireWeaponConfig(battleHudService)
    }

    /**
     * Wraps the shell config in a CompositeEntityConfig, so it is added to the common config as
     * one composed config.
     */
    private fun createAdditionalShellConfig(obj: IGameObject, local: Boolean, splashParams: SplashParams): (BattleEntity) -> Unit {
        return CompositeEntityConfig() + ScorpioModelCreateAdditionalShellConfig(splashParams, local, obj, this)
    }

    /**
     * Same wrapping for the secondary rocket, which also carries the maximum rise after descent
     * from the init params.
     */
    private fun createAdditionalRocketConfig(obj: IGameObject, local: Boolean, secondarySplashParams: SplashParams, secondaryMaxRisingAfterDescent: Float): (BattleEntity) -> Unit {
        return CompositeEntityConfig() + ScorpioModelCreateAdditionalRocketConfig(local, secondarySplashParams, secondaryMaxRisingAfterDescent, obj)
    }

    /**
     * Passes the current object and this model to the local-only config; it is called only from
     * the local branch of collectWeaponConfig.
     */
    private fun getLocalScorpioModelConfig(): (BattleEntity) -> Unit = ScorpioModelGetLocalScorpioModelConfig(currentObject = Model.currentObject, self = this)

    /**
     * If no tank entity has been stored yet, the safe call skips the message.
     */
    override fun primaryDummyShot() {
        (getData(BattleEntity::class) as BattleEntity?)?.send(DummyShotMessage.get(0))
    }

    /**
     * Sends the shot message before the shell creation message, with the server's shot id and
     * direction.
     */
    override fun primaryShot(shotId: Int, shotDirection: Vector3) {
        (getData(BattleEntity::class) as BattleEntity?)?.apply {
            send(ShotMessage.get(0))
            send(CreateShellMessage.get(shotId, 0, shotDirection))
        }
    }

    /**
     * Opening the secondary weapon starts aiming on the tank entity.
     */
    override fun secondaryOpen() {
        (getData(BattleEntity::class) as BattleEntity?)?.send(StartAimingMessage)
    }

    /**
     * Hiding the secondary weapon closes the rocket launchers.
     */
    override fun secondaryHide() {
        (getData(BattleEntity::class) as BattleEntity?)?.send(CloseRocketLaunchersMessage)
    }

    /**
     * The guided rocket needs the target tank entity; if the id is not on the field, the call
     * returns and no rocket is made.
     */
    override fun onShotWithTarget(barrelIndex: Byte, shotId: Int, direction: Vector3, targetId: Long, localTargetPoint: Vector3) {
        val target = tanksOnField.getTank(targetId) ?: return
        (getData(BattleEntity::class) as BattleEntity?)?.send(CreateGuidedRocketMessage(
                shotId,
                barrelIndex,
                direction,
                target,
                localTargetPoint
        ))
    }

    /**
     * A shot at a position needs no target lookup, so an aimed rocket is always sent when an
     * entity is stored.
     */
    override fun onShotToPosition(barrelIndex: Byte, shotId: Int, direction: Vector3, position: Vector3) {
        (getData(BattleEntity::class) as BattleEntity?)?.send(CreateAimedRocketMessage(
                shotId,
                barrelIndex,
                direction,
                position
        ))
    }

    /**
     * Stores the tank entity for the shot handlers to read, replacing any earlier one.
     */
    override fun onTankEntityCreated(tank: BattleEntity, isLocal: Boolean, changeAppearance: Boolean) {
        putData(BattleEntity::class, tank)
    }

    companion object {

        /**
         * Used in getCommonScorpioConfig to find the rocket mesh in the turret resource, with case
         * ignored.
         */
        private val ROCKET_REGEX = Regex("rkt", RegexOption.IGNORE_CASE)
    }
}
