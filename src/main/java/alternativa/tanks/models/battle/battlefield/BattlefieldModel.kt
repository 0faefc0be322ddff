/*
 * Loads a battle for a game object and builds its World, then keeps that World reachable for the
 * rest of the battle and takes it down on unload. objectLoaded registers battle-scoped services,
 * then parses the map, wires a renderer, audio and the World, and stores the World as data of the
 * battle object. It creates the game-mode entity, starts ticking, and subscribes to store actions
 * that drive audio and pause. Battle finish, restart and start messages toggle battleActive and
 * reach tanks and listeners through the World. objectUnloaded drops the subscription first;
 * objectUnloadedPost then clears caches, resets services and the UI state, and forgets the battle
 * object.
 */
package alternativa.tanks.models.battle.battlefield

import alternativa.AlternativaLogger
import alternativa.audio.service.AudioService
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.ObjectUnloadPostListener
import alternativa.client.type.IGameObject
import alternativa.client.type.adapt
import alternativa.client.type.event
import alternativa.client.type.runInContext
import alternativa.inject
import alternativa.client.type.getInitParam
import alternativa.engine3d.ProgramsRegistry
import alternativa.engine3d.android.GLSurfaceViewRenderer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.A3DPrograms
import alternativa.engine3d.gles.core.GraphicsQuality
import alternativa.osgi.OSGi
import alternativa.resources.registry.ResourceRegistry
import alternativa.tanks.World
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.DustSettings
import alternativa.tanks.battle.armor.components.ultimate.titan.ShieldEffect
import alternativa.tanks.battle.armor.components.ultimate.wasp.NuclearBangSprite
import alternativa.tanks.battle.armor.components.ultimate.wasp.NuclearLightEffect
import alternativa.tanks.battle.armor.components.ultimate.wasp.NuclearLightWaveEffect
import alternativa.tanks.battle.battlemap.BattleMapParser
import alternativa.tanks.battle.events.BattleRestartMessage
import alternativa.tanks.battle.modes.GameMode
import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.drone.DroneMaterialsFactory
import alternativa.tanks.battle.objects.tank.messages.ActivatePauseMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.DeactivatePauseMessage
import alternativa.tanks.battle.objects.tank.tankskin.DetailedCollisionDetector
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.DefaultTankSkinMaterialsFactory
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.TankSkinMaterialsFactory
import alternativa.tanks.battle.scene3d.DecalEntry
import alternativa.tanks.battle.weapons.stream.effects.StreamWeaponGraphicEffect
import alternativa.tanks.battle.weapons.types.artillery.sfx.ArtilleryFlame
import alternativa.tanks.battle.weapons.types.artillery.sfx.ArtillerySmoke
import alternativa.tanks.battle.weapons.types.railgun.effects.RailgunPowEffect
import alternativa.tanks.battle.weapons.types.railgun.effects.RailgunShotTrailEffect
import alternativa.tanks.battle.weapons.types.railgun.effects.ShotSmokeEffect
import alternativa.tanks.battle.weapons.types.shaft.sfx.EnterTrailEffect
import alternativa.tanks.battle.weapons.types.shaft.sfx.ExitTrailEffect
import alternativa.tanks.battle.weapons.types.striker.sfx.RocketSmoke
import alternativa.tanks.bonuses.BonusCache
import alternativa.tanks.camera.flycamera.FlyCameraEntity
import alternativa.tanks.display.usertitle.component.UserTitlesConfigurator
import alternativa.tanks.engine3d.BattlePrograms
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.input.Input
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.EntityConfigCollectorImpl
import alternativa.tanks.models.battle.GameModeConfigProvider
import alternativa.tanks.models.battle.GameModeCreationListener
import alternativa.tanks.models.battle.battlefield.billboard.BillboardsModel
import alternativa.tanks.models.battle.battlefield.event.BattleFinishListener
import alternativa.tanks.models.battle.battlefield.event.BattleRestartListener
import alternativa.tanks.models.coloradjust.IColorAdjust
import alternativa.tanks.models.map.BattleMapModel
import alternativa.tanks.models.mapbonuslight.IMapBonusLight
import alternativa.tanks.models.tank.TankPartsCache
import alternativa.tanks.services.battlereadiness.BattleReadinessService
import alternativa.tanks.services.colortransform.ColorTransformService
import alternativa.tanks.services.lightingeffects.ILightingEffectsService
import alternativa.tanks.sfx.AnimatedLightEffect
import alternativa.tanks.sfx.AnimatedPlaneEffect
import alternativa.tanks.sfx.AnimatedSpriteEffect
import alternativa.tanks.sfx.CrystalBonusEffect
import alternativa.tanks.sfx.DecalEffect
import alternativa.tanks.sfx.ExternalObject3DPositionProvider
import alternativa.tanks.sfx.FadingLightEffect
import alternativa.tanks.sfx.FixedPooledPositionProvider
import alternativa.tanks.sfx.LambdaPooledPositionProvider
import alternativa.tanks.sfx.LimitedDistanceAnimatedSpriteEffect
import alternativa.tanks.sfx.MovingObject3DPositionProvider
import alternativa.tanks.sfx.MuzzlePositionProvider
import alternativa.tanks.sfx.NormalObject3DPositionProvider
import alternativa.tanks.sfx.OmniStreamLightEffect
import alternativa.tanks.sfx.PlaneMuzzleFlashEffect
import alternativa.tanks.sfx.ScalingObject3DPositionProvider
import alternativa.tanks.sfx.StaticObject3DPositionProvider
import alternativa.tanks.sfx.christmas.ChristmasTreeToyEffect
import alternativa.tanks.sfx.damageindicator.DamageIndicatorEffect
import alternativa.tanks.sfx.effect.SparkleSphereEffectFew
import alternativa.tanks.sfx.effect.SparkleSphereEffectMany
import alternativa.tanks.sfx.levelup.LightBeamEffect
import alternativa.tanks.sfx.levelup.LightWaveEffect
import alternativa.tanks.sfx.levelup.SparkEffect
import alternativa.tanks.sound.SoundListenerController

import android.content.Context

import com.minofen.redux.Store
import com.minofen.redux.model.ReduxToModelGateway

import kotlin.reflect.KClass

import platform.client.android.handler.PlatformHandler

import projects.tanks.clients.html5.libraries.tanksservices.service.battle.BattleInfoService
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.BattlefieldModelBase
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.IBattlefieldModelBase
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.BillboardCC
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.fps.FpsStatisticType
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.types.HitTraceData
import projects.tanks.multiplatform.battlefield.models.map.BattleMapCC
import projects.tanks.multiplatform.battleservice.BattleRoundParameters

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.BattleViewActions
import tanks.client.html5.lobby.redux.battle.ResetLocalTankLogAction
import tanks.client.html5.lobby.redux.battle.hud.BattlePauseActions
import tanks.client.html5.lobby.redux.battle.hud.TankDestroyLogsActions
import tanks.client.html5.lobby.redux.battle.statistics.BattleResultActions
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.client.html5.lobby.redux.battle.statistics.BattleUsersActions
import tanks.client.html5.lobby.redux.garage.ResetRestrictionMountCategory
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.system.SystemActions
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.material.paint.TextureResourcesRegistry

/**
 * Serves as the battle's BattleService and as a game-mode config provider. Every World or
 * battle-data lookup goes through battleObject, so these lookups only work between objectLoaded
 * and objectUnloadedPost.
 */
class BattlefieldModel : BattlefieldModelBase(), IBattlefieldModelBase, ObjectLoadListener,
    ObjectUnloadListener, ObjectUnloadPostListener, BattleService,
    GameModeConfigProvider {

    /**
     * Set from the init param at load and by battleStart and battleRestart; cleared only by
     * battleFinish.
     */
    private var battleActive = false
    /**
     * Captured in objectLoaded so later calls can run in that object's context; nulled in
     * objectUnloadedPost, after which the battle-data methods do nothing or return null.
     */
    private var battleObject: IGameObject? = null
    private var _respawnDuration = 0

    private val context: Context by inject()
    private val resourceRegistry: ResourceRegistry by inject()
    /**
     * spaceHandler and audioHandler share the PlatformHandler type, so the "spaces" and "audio"
     * qualifiers pick the instance; swapping them would hand the World and AudioService the wrong
     * handler.
     */
    private val spaceHandler: PlatformHandler by inject("spaces")
    private val store: Store<TOState> by inject()
    private val input: Input by inject()
    private val gateway: ReduxToModelGateway<TOState> by inject()
    private val battleInfoService: BattleInfoService by inject()
    private val battleReadindessService: BattleReadinessService by inject()
    private val lightingAdjustService: ILightingEffectsService by inject()
    private val colorTransformService: ColorTransformService by inject()
    private val audioHandler: PlatformHandler by inject("audio")

    /**
     * Collecting full battle time statistics.
     */
    private val fullTimeStatistics = TimeStatistics()

    /**
     * Filled by the map parser during load and cleared in objectUnloadedPost, so prop textures
     * live exactly as long as the battle.
     */
    private val propsTexturesRegistry = TextureResourcesRegistry()

    /**
     * Reads the World that objectLoaded stored as battle-object data; checkNotNull throws
     * IllegalStateException when no battle is loaded.
     */
    override val world: World
        get() = model<World>(checkNotNull(battleObject))

    override fun traceHit(hitTraceData: HitTraceData) {
        HitTracer.trace(hitTraceData)
    }

    /**
     * Finish order matters: listeners hear of the finish before tanks are disabled, and FPS is
     * sent before the statistics reset, so the server gets the whole battle's average.
     */
    override fun battleFinish() {
        battleActive = false
        currentObject.event<BattleFinishListener>().onBattleFinish()
        // Every tank body known to the collision detector is cast to BattleEntity and told it is
        // DISABLED; a body whose tank is not a BattleEntity would throw here.
        for (tankBody in world.collisionDetector.tankBodies) {
            val tank = tankBody.body.tank as BattleEntity
            tank.send(ClientTankStateMessage.get(ClientTankState.DISABLED))
        }
        sendTimeStatisticsToServer()
        fullTimeStatistics.reset()
    }

    /**
     * Runs the server call in the battle object's context so the command goes to that object; with
     * no battle object nothing is sent.
     */
    private fun sendTimeStatisticsToServer() {
        battleObject?.let { battleObject ->
            model<Unit>(battleObject) {
                server.sendTimeStatisticsCommand(fpsStatisticType, fullTimeStatistics.averageFPS)
            }
        }
    }

    private val fpsStatisticType: FpsStatisticType
        get() = FpsStatisticType.HARDWARE_BASELINE

    /**
     * Unlike battleFinish, restart sends no statistics and only resets them, so the next average
     * covers the new round alone.
     */
    override fun battleRestart() {
        gateway.dispatch(BattlePauseActions.Reset)
        battleActive = true
        currentObject.event<BattleRestartListener>().onBattleRestart()
        world.getGameModeEntity().send(BattleRestartMessage)
        fullTimeStatistics.reset()
    }

    override fun battleStart(params: BattleRoundParameters) {
        battleActive = true
    }

    /**
     * Each step below depends on the ones before it, so reordering is risky. putData(world) has to
     * run before anything reads the world property, and ticking starts only after the map
     * parameters, entities, sky box and tick functions exist. Any Throwable, thrown anywhere in
     * the sequence, closes the space via emergencyCloseSpace, and then the "onLeave" log context
     * is never added.
     */
    override fun objectLoaded() {
        try {
            AlternativaLogger.addContext(
                "BattlefieldModel:objectLoaded($id)",
                "onEnter"
            )
            LobbyTutorialStatistics.GO_TO_BATTLE.onResourceLoaded()
            registerBattlefieldServices()
            // Inside with(gateway), unqualified dispatch and store resolve against the gateway;
            // this@BattlefieldModel is used where the model's own members are meant.
            with(gateway) {
                dispatch(NavigationActions.GoTo(NavigationRoot.System.Loader()))
                // Must be set before putData and any world access, because both resolve through
                // this reference.
                battleObject = currentObject
                battleActive = initParam.active
                _respawnDuration = initParam.respawnDuration
                setBattleInfoServiceParams()
                LobbyTutorialStatistics.GO_TO_BATTLE.onInitStep(1)
                // The BillboardCC cast throws if BillboardsModel's init param is another type; the
                // catch below then restarts the application.
                val billboardInit =
                    currentObject.getInitParam(BillboardsModel::class) as BillboardCC
                val map = BattleMapParser(
                    propsTexturesRegistry,
                    resourceRegistry
                )
                    .parseMap(
                        battleMap.mapResource,
                        billboardInit.defaultBillboardImage
                    )
                // The injected store is named explicitly because an unqualified store here would
                // resolve to the gateway's. The value is read once, so a quality change made after
                // load does not reach the renderer or the dust lambda below.
                val quality =
                    this@BattlefieldModel.store.state.settings.graphicsSettings.quality
                LobbyTutorialStatistics.GO_TO_BATTLE.onInitStep(2)
                // The registry gets the engine's A3D programs and then the battle programs before
                // the Renderer is built with it.
                val programs = ProgramsRegistry()
                A3DPrograms.register(programs)
                BattlePrograms.register(programs)
                val renderer = Renderer(programs, quality)
                val view = GLSurfaceViewRenderer(renderer)
                val audio = AudioService(context, audioHandler)
                audio.setActive(
                    gateway.store.state.settings.gameSettings.sound
                )
                // The battle audio starts muted; a later SetBattleAudioVolume action handled in
                // the subscription below raises it.
                audio.setVolume(0f)
                LobbyTutorialStatistics.GO_TO_BATTLE.onInitStep(3)
                val world = World(spaceHandler, view, input, audio)
                world.collisionGeometry = map.collisionShapes
                world.tankMapGeometry = map.mapGeometry
                // The World becomes data of the current object (the battle object), which is where
                // the world getter and model<World> read it from.
                putData(world)
                LobbyTutorialStatistics.GO_TO_BATTLE.onInitStep(4)
                populateObjectPool(world)
                val params = battleMap.dustParams
                val dustSettings = DustSettings(
                    world.effectsTexturesRegistry,
                    params.dustParticle,
                    params.dustFarDistance,
                    params.dustNearDistance,
                    params.dustSize,
                    params.alpha,
                    params.density
                )
                // The lambda returns the quality captured at load: HIGH turns dust on, and any
                // other level, such as MEDIUM, leaves it off for the whole battle.
                dustSettings.isEnabled = { quality == GraphicsQuality.HIGH }
                world.setMapParameters(
                    World.MapParams(
                        battleMap.gravity,
                        map.mapBounds,
                        dustSettings
                    )
                )
                LobbyTutorialStatistics.GO_TO_BATTLE.onInitStep(5)
                createGameModeEntity(world)
                LobbyTutorialStatistics.GO_TO_BATTLE.onInitStep(6)
                FlyCameraEntity.create(world)
                LobbyTutorialStatistics.GO_TO_BATTLE.onInitStep(7)
                initSkyBox(world)
                // The map is unlocked in the readiness service only after the game mode, fly
                // camera and sky box exist.
                battleReadindessService.unlockMap()
                world.setupDynamicShadows(battleMap.dynamicShadowParams)
                val camera = world.camera
                // The camera starts at y = -1000, z = 1000 and is aimed at the origin.
                camera.setPosition(0f, -1000f, 1000f)
                camera.lookAt(0f, 0f, 0f)
                world.addTickFunction(
                    SoundListenerController(world.camera, audio)
                )
                initColorAdjust()
                initBonusAdjust()
                // The statistics are reset just before being added as a tick function, so
                // averaging begins with the first tick after startTicking.
                fullTimeStatistics.reset()
                world.addTickFunction(fullTimeStatistics)
                world.startTicking()
                LobbyTutorialStatistics.GO_TO_BATTLE.onInitStep(8)
                dispatch(BattleResultActions.Init)
                dispatch(BattleUsersActions.Init)
                dispatch(BattleViewActions.Init)
                // adapt exposes the battle object as BattleModel, whose battleMode is handed to
                // the statistics state.
                with(currentObject.adapt<BattleModel>()) {
                    dispatch(
                        BattleStatisticsAction.SetBattleMode(battleMode)
                    )
                }
                // The GL view built above is handed to the UI through the store; DestroyBattleView
                // on unload takes it back out.
                dispatch(BattleViewActions.SetBattleView(view))
                dispatch(MatchmakingActions.EnterToBattle(currentObject.id))
                dispatch(BattlePauseActions.Reset)
                dispatch(TankDestroyLogsActions.Reset)
                // The period arrives in msec and is widened to Long for the action.
                dispatch(BattlePauseActions.SetIdleKickPeriod(initParam.idleKickPeriodMsec.toLong()))
                // The subscription is keyed on this model, and objectUnloaded removes it with the
                // same key. The handlers capture the local world and its audio, not the world
                // property, so they do not depend on battleObject.
                gateway.subscribe(this@BattlefieldModel) {
                    val audio = world.audio
                    add<BattleViewActions.SetBattleAudioVolume> { action ->
                        audio.setVolume(
                            action.volume,
                            action.transitionTime,
                            action.delayInMs
                        )
                    }
                    // The volume fades to 0 with a transition of 100 and no delay, and the audio
                    // is then deactivated with 1000 passed to setActive.
                    add<BattleViewActions.DestroyBattleAudio> {
                        audio.setVolume(0f, 100, 0)
                        audio.setActive(false, 1000)
                    }
                    // Pause actions reach only the entity tagged "LocalTank"; when no such entity
                    // exists, the action is ignored.
                    add<BattlePauseActions.DeactivatePause> {
                        world.findEntityByTag("LocalTank")?.send(
                            DeactivatePauseMessage
                        )
                    }
                    add<BattlePauseActions.ActivatePause> {
                        world.findEntityByTag("LocalTank")?.send(
                            ActivatePauseMessage
                        )
                    }
                }
                LobbyTutorialStatistics.GO_TO_BATTLE.onInitStep(9)
            }
            AlternativaLogger.addContext(
                "BattlefieldModel:objectLoaded($id)",
                "onLeave"
            )
        } catch (error: Throwable) {
            emergencyCloseSpace(
                projects.tanks.battlefield.R.string.battle_load_error,
                error
            )
        }
    }

    /**
     * The services are stored as data of the current object and published to OSGi. The same
     * DefaultTankSkinMaterialsFactory instance is registered under both the
     * TankSkinMaterialsFactory and DroneMaterialsFactory keys.
     */
    private fun registerBattlefieldServices() {
        val services = BattlefieldServices()
        putData(services)

        services.register(BattleService::class, currentObject.adapt<BattleService>())

        services.register(TankPartsCache::class, TankPartsCache())

        val factory = DefaultTankSkinMaterialsFactory()
        services.register(TankSkinMaterialsFactory::class, factory)
        services.register(DroneMaterialsFactory::class, factory)
    }

    /**
     * This logs the error (an empty message when the throwable has none), asks the store to
     * restart the application with the given string resource, and closes the object's space.
     */
    private fun emergencyCloseSpace(
        message: Int, throwable: Throwable
    ) {
        AlternativaLogger.error(this, throwable.message.orEmpty(), throwable)
        gateway.dispatch(SystemActions.RestartApplication(message))
        currentObject.space.close()
    }

    /**
     * Configs are gathered from the battle object's providers first and the map's second, and
     * creation listeners are notified in the same order. The respawn duration is set after the
     * listeners run, so it overrides any value a listener gave GameMode.
     */
    private fun createGameModeEntity(world: World) {
        val configurator = EntityConfigCollectorImpl()
        currentObject.event<GameModeConfigProvider>().collectGameModeConfig(configurator)
        initParam.map.event<GameModeConfigProvider>().collectGameModeConfig(configurator)
        val entity = world.createEntity(configurator.config)
        currentObject.event<GameModeCreationListener>().onGameModeCreated(entity)
        initParam.map.event<GameModeCreationListener>()
            .onGameModeCreated(entity)
        entity.getComponent<GameMode>().respawnDurationMs = initParam.respawnDuration
    }

    /**
     * As a GameModeConfigProvider, this model adds the user-title configurator and the detailed
     * collision detector to the game-mode entity.
     */
    override fun collectGameModeConfig(collector: EntityConfigCollector) {
        collector.addConfig { entity ->
            entity.apply {
                createComponent<UserTitlesConfigurator>()
                createComponent<DetailedCollisionDetector>()
            }
        }
    }

    /**
     * Copies the battle id, rank range and option flags into the shared BattleInfoService, where
     * resetCurrentBattle on unload clears them again.
     */
    private fun setBattleInfoServiceParams() {
        battleInfoService.setCurrentSelectionBattle(
            initParam.battleId, initParam.range.min, initParam.range.max
        )
        battleInfoService.currentBattleId = initParam.battleId
        battleInfoService.reArmorEnabled = initParam.reArmorEnabled
        battleInfoService.withoutSupplies = initParam.withoutSupplies
        battleInfoService.withoutBonuses = initParam.withoutBonuses
        battleInfoService.withoutDrones = initParam.withoutDrones
    }

    /**
     * The map adapted as IMapBonusLight provides the bonus light intensity and color adjust for
     * the lighting service.
     */
    private fun initBonusAdjust() {
        with(initParam.map.adapt<IMapBonusLight>()) {
            lightingAdjustService.setBonusLighting(bonusLightIntensity, hWBonusColorAdjust)
        }
    }

    /**
     * The map adapted as IColorAdjust provides the heat and frost adjustments for the color
     * transform service.
     */
    private fun initColorAdjust() {
        with(initParam.map.adapt<IColorAdjust>()) {
            colorTransformService.setColorAdjust(hWHeat, hWFrost)
        }
    }

    /**
     * This re-reads and casts the map's init param on each access; a non-BattleMapCC value throws
     * ClassCastException.
     */
    private val battleMap: BattleMapCC
        get() = initParam.map.getInitParam(BattleMapModel::class) as BattleMapCC

    /**
     * Removes the action handlers registered in objectLoaded before objectUnloadedPost runs its
     * teardown.
     */
    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

    override fun objectUnloadedPost() {
        AlternativaLogger.addContext(
            "BattlefieldModel:objectUnloaded($id)",
            "onEnter"
        )

        // Teardown clears shared caches and registries, resets the battle services, then
        // dispatches store resets so that the UI drops the battle view and the logs.
        propsTexturesRegistry.clear()
        input.removeBindings()
        BonusCache.clear()
        battleInfoService.resetCurrentBattle()
        // From here on, world throws, and the battle-data methods are no-ops or return null.
        battleObject = null
        battleReadindessService.reset()
        with(gateway) {
            dispatch(BattleViewActions.DestroyBattleView)
            dispatch(ResetLocalTankLogAction)
            dispatch(ResetRestrictionMountCategory)
            dispatch(TankDestroyLogsActions.Reset)
        }

        AlternativaLogger.addContext(
            "BattlefieldModel:objectUnloaded($id)",
            "onLeave"
        )

        // The player is sent to the lobby home only when the battle-result screen is not showing,
        // so a finished battle's results stay visible.
        if (gateway.store.state.screen.current != NavigationRoot.BattleResult) {
            gateway.dispatch(
                NavigationActions.GoTo(
                    NavigationRoot.Lobby.Home,
                    false
                )
            )
        }
    }

    /**
     * The sky box is built from the map's sides and turned by a tick function using the map's
     * revolution axis and the value named skyBoxRevolutionSpeed.
     */
    private fun initSkyBox(world: World) {
        val map = battleMap
        with(BattleSkyBox(world.effectsTexturesRegistry, map.skyboxSides)) {
            world.setSkyBox(this)
            val revolutionAxis = map.skyBoxRevolutionAxis
            val range = map.skyBoxRevolutionSpeed
            world.addTickFunction(Object3DRevolver(this, revolutionAxis, range))
        }
    }

    override val isBattleActive get() = battleActive

    /**
     * Stores data on the battle object rather than on the current object; nothing is stored when
     * no battle is loaded.
     */
    override fun <T : Any> putBattleData(dataClass: KClass<T>, data: T) {
        battleObject?.let { battleObject ->
            model<Unit>(battleObject) { putData(dataClass, data) }
        }
    }

    /**
     * Returns null both when no battle is loaded and when nothing is stored for dataClass.
     */
    override fun <T : Any> getBattleData(dataClass: KClass<T>): T? {
        return battleObject?.let { battleObject ->
            model(battleObject) { getData(dataClass) }
        }
    }

    /**
     * Removes data from the battle object; nothing happens when no battle is loaded.
     */
    override fun <T : Any> clearBattleData(dataClass: KClass<T>) {
        battleObject?.let { battleObject ->
            model<Unit>(battleObject) { clearData(dataClass) }
        }
    }

    override val respawnDuration get() = _respawnDuration

    /**
     * Runs block with gameObject as the current object, so this model's data and server calls are
     * the ones of that object.
     */
    private inline fun <T> model(gameObject: IGameObject, block: () -> T): T = gameObject.runInContext(block)

    /**
     * Fetches the mandatory T stored on gameObject; the world getter uses this to reach the World.
     */
    private inline fun <reified T : Any> model(gameObject: IGameObject): T = model(gameObject) { getMandatoryData(T::class) }

    /**
     * Pre-fills the World's pool: 37 classes are asked for 3 instances each and RocketSmoke for
     * 50, 161 instances in all.
     */
    private fun populateObjectPool(world: World) {
        with(world.objectPool) {
            populate(PlaneMuzzleFlashEffect::class, 3)
            populate(AnimatedSpriteEffect::class, 3)
            populate(LambdaPooledPositionProvider::class, 3)
            populate(FixedPooledPositionProvider::class, 3)
            populate(EnterTrailEffect::class, 3)
            populate(ExitTrailEffect::class, 3)
            populate(StreamWeaponGraphicEffect::class, 3)
            populate(ShotSmokeEffect::class, 3)
            populate(RailgunShotTrailEffect::class, 3)
            populate(CrystalBonusEffect::class, 3)
            populate(DamageIndicatorEffect::class, 3)
            populate(OmniStreamLightEffect::class, 3)
            populate(RocketSmoke::class, 50)
            populate(ArtillerySmoke::class, 3)
            populate(AnimatedLightEffect::class, 3)
            populate(LimitedDistanceAnimatedSpriteEffect::class, 3)
            populate(SparkEffect::class, 3)
            populate(LightBeamEffect::class, 3)
            populate(RailgunPowEffect::class, 3)
            populate(AnimatedPlaneEffect::class, 3)
            populate(FadingLightEffect::class, 3)
            populate(MuzzlePositionProvider::class, 3)
            populate(ScalingObject3DPositionProvider::class, 3)
            populate(StaticObject3DPositionProvider::class, 3)
            populate(MovingObject3DPositionProvider::class, 3)
            populate(NormalObject3DPositionProvider::class, 3)
            populate(ExternalObject3DPositionProvider::class, 3)
            populate(LightWaveEffect::class, 3)
            populate(DecalEntry::class, 3)
            populate(ChristmasTreeToyEffect::class, 3)
            populate(DecalEffect::class, 3)
            populate(ArtilleryFlame::class, 3)
            populate(SparkleSphereEffectFew::class, 3)
            populate(SparkleSphereEffectMany::class, 3)
            populate(ShieldEffect::class, 3)
            populate(NuclearLightEffect::class, 3)
            populate(NuclearBangSprite::class, 3)
            populate(NuclearLightWaveEffect::class, 3)
        }
    }

    /**
     * Records every class published to OSGi so that close can unregister the same set; registering
     * a class twice keeps a single entry in the set.
     */
    private class BattlefieldServices : AutoCloseable {
        private val serviceClasses = mutableSetOf<KClass<*>>()

        fun <T : Any> register(serviceClass: KClass<T>, service: T) {
            OSGi.getInstance().registerService(serviceClass, service)
            serviceClasses += serviceClass
        }

        private inline fun <reified T : Any> register(service: T) =
            register(T::class, service)

        /**
         * Unregisters each recorded class from the OSGi instance; the set itself is not cleared.
         */
        override fun close() {
            serviceClasses.forEach { OSGi.getInstance().unregisterService(it) }
        }
    }
}
