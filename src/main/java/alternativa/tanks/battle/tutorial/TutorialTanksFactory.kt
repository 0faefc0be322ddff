/*
 * Builds tank entities for the tutorial battle. `init` stores the resource and game-type
 * registries and builds the hull, turret and coloring registries from them. `createTank` then
 * turns a `TankDescriptor`'s hull, weapon and paint paths into meshes and skin materials. It wraps
 * these in per-part configs, a fixed component setup, the caller's extra config and a game-mode
 * config gathered by message, and has the world create the entity. `init` must run before
 * `createTank`, because the registries and the lazily resolved game classes rely on the lateinit
 * fields it sets.
 */
package alternativa.tanks.battle.tutorial

import alternativa.ServiceDelegate
import alternativa.engine3d.objects.text.FontTexturesRegistry
import alternativa.geom.ColorTransform
import alternativa.resources.registry.ResourceRegistry
import alternativa.tanks.battle.objects.tank.CommonTankConfig
import alternativa.tanks.battle.objects.tank.TrackedChassisVisualConfig
import alternativa.tanks.battle.objects.tank.components.BonusPickupComponent
import alternativa.tanks.battle.objects.tank.components.LocalSkinTransformUpdater
import alternativa.tanks.battle.objects.tank.components.TriggerAwareBodyComponent
import alternativa.tanks.battle.objects.tank.hud.FontTexturesComponent
import alternativa.tanks.battle.objects.tank.tankskin.TemperatureColorTransformerComponent
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.DefaultTankSkinMaterialsFactory
import alternativa.tanks.battle.tanksfactory.CollectTankConfigMessage
import alternativa.tanks.battle.tanksfactory.ColoringRegistry
import alternativa.tanks.battle.tanksfactory.HullRegistry
import alternativa.tanks.battle.tanksfactory.TurretRegistry
import alternativa.tanks.battle.tanksfactory.WeaponName
import alternativa.tanks.battle.tutorial.tankcomponents.BonusEffectApplier
import alternativa.tanks.battle.tutorial.tankcomponents.ReadyToSpawnNotifier
import alternativa.tanks.battle.tutorial.tankcomponents.ShooterWeaponHitApplier
import alternativa.tanks.battle.tutorial.tankcomponents.TankActivator
import alternativa.tanks.battle.tutorial.tankcomponents.TargetWeaponHitApplier
import alternativa.tanks.camera.SpawnCameraController
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.CompositeEntityConfig
import alternativa.tanks.models.EntityConfigCollectorImpl
import alternativa.tanks.models.tank.TankPartsCache
import alternativa.tanks.models.tank.damageindicator.DamageIndicatorComponent
import alternativa.tanks.models.tank.spawn.Despawner
import android.content.Context
import com.minofen.redux.Store
import platform.client.gametypes.GameTypesCatalog
import platform.client.resource.ResourceMetadataRegistry
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalControlSettingsWithConstImpl
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.settings.ControlsSettings

class TutorialTanksFactory : EntityComponent() {

    private val context: Context by ServiceDelegate(Context::class)
    private val store: Store<TOState> by ServiceDelegate(Store::class)
    private lateinit var resourceRegistry: ResourceRegistry
    private lateinit var resourceMetadataRegistry: ResourceMetadataRegistry
    private lateinit var gameTypesCatalog: GameTypesCatalog

    /**
     * Built when the factory is constructed, from the delegated `Context`. This single registry is
     * handed to the `FontTexturesComponent` of every tank this factory creates.
     */
    internal val fontTexturesRegistry = FontTexturesRegistry(context)
    private val tankPartsCache = TankPartsCache()
    private val tankSkinMaterialsFactory = DefaultTankSkinMaterialsFactory()

    /**
     * These are lazy so the catalog is read only on first use. Reading them before `init` assigns
     * `gameTypesCatalog` fails on the uninitialized lateinit field.
     */
    private val armor by lazy { gameTypesCatalog.getGameClass("Item/PersonalItem/Armor") }
    private val weapon by lazy { gameTypesCatalog.getGameClass("Item/PersonalItem/Weapon") }
    private val paint by lazy { gameTypesCatalog.getGameClass("Item/SingletonItem/Paint") }
    private val shotSkinGameType by lazy { gameTypesCatalog.getGameClass("Item/Skin/ShotSkin") }

    fun init(
            resourceRegistry: ResourceRegistry,
            resourceMetadataRegistry: ResourceMetadataRegistry,
            gameTypesCatalog: GameTypesCatalog
    ) {
        this.resourceRegistry = resourceRegistry
        this.resourceMetadataRegistry = resourceMetadataRegistry
        // This assignment has to come before the `TurretRegistry` construction below, because
        // passing `weapon` there triggers the lazy lookup in `gameTypesCatalog`.
        this.gameTypesCatalog = gameTypesCatalog
        hullRegistry = HullRegistry(resourceMetadataRegistry, resourceRegistry, tankPartsCache)
        // The turret registry is given a weapon list holding only `WeaponName.Smoky`.
        turretRegistry = TurretRegistry(
                weapon,
                resourceMetadataRegistry,
                resourceRegistry,
                tankPartsCache,
                listOf(
                        WeaponName.Smoky
                )
        )
        coloringRegistry = ColoringRegistry(resourceMetadataRegistry, resourceRegistry)
    }

    private lateinit var hullRegistry: HullRegistry
    private lateinit var turretRegistry: TurretRegistry
    private lateinit var coloringRegistry: ColoringRegistry

    /**
     * Suspends while the registries load hull, turret and coloring data. Each call builds a fresh
     * config and asks the world for a new entity with the next tank id.
     */
    suspend fun createTank(descriptor: TankDescriptor, additionalConfig: (BattleEntity) -> Unit): BattleEntity {
        val gameModeTankConfig = getGameModeTankConfig()
        val hullItem = armor.getChildByPath(descriptor.hullGameType)
        val hullData = hullRegistry.getHullData(hullItem)
        // This local `weapon` is the root weapon class, found from the first path segment, and it
        // shadows the property. That is why the next line uses `this.weapon`.
        val weapon = weapon.getChildByPath(descriptor.weaponRoot)
        val weaponItem = this.weapon.getChildByPath(descriptor.weaponGameType)
        // The `!!` throws `NullPointerException` when the turret registry returns null for this
        // weapon, item and shot-skin combination.
        val turretData = turretRegistry.getTurretData(weapon, weaponItem, shotSkinGameType)!!
        val coloringGameType = paint.getChildByPath(descriptor.paintGameType)
        val coloring = coloringRegistry.getColoring(coloringGameType)

        val hullDescriptor = tankPartsCache.getHullDescriptor(hullData.hullResource3DS)
        // Both the hull and the turret materials take the hull's `deadColoring`, together with the
        // paint coloring shared by both.
        val hullMaterials = tankSkinMaterialsFactory.createHullMaterials(hullDescriptor, coloring, hullData.deadColoring)
        val turretDescriptor = tankPartsCache.getTurretDescriptor(turretData.turretResource3DS)
        val turretMaterials = tankSkinMaterialsFactory.createTurretMaterials(turretDescriptor, coloring, hullData.deadColoring)

        val controlsSettings = ControlsSettings()

        // Incremented before use, so the first tank from this factory gets id 1, the second id 2,
        // and so on.
        lastTankId++
        val config = CompositeEntityConfig(listOf<(BattleEntity) -> Unit>(
                CommonTankConfig(
                        tankId = lastTankId
                ),
                hullData.hullConfig,
                TrackedChassisVisualConfig(
                        hullDescriptor = hullDescriptor,
                        hullMaterials = hullMaterials
                ),
                turretData.getTurretConfig(turretMaterials),
                TankCameraConfig(
                        controlsSettings = controlsSettings,
                        internalControlSettings = InternalControlSettingsWithConstImpl(),
                        isFreeCamera = { store.state.settings.gameSettings.freeCamera }
                ),
                { entity ->
                    entity.createComponent<TriggerAwareBodyComponent>()
                    entity.createComponent<LocalSkinTransformUpdater>()
                    entity.createComponent<Despawner>()
                    entity.createComponent<SpawnCameraController>()
                    // Two fixed colour transforms, passed in this order to the component's `init`.
                    entity.createComponent(TemperatureColorTransformerComponent::class) {
                        init(
                                ColorTransform(1.5f, 0.6f, 0.6f, 1f, 40f, -20f, -40f, 0f),
                                ColorTransform(1f, 1f, 1.5f, 1f, 20f, 80f, 100f, 0f)
                        )
                    }
                    entity.createComponent<DamageIndicatorComponent>()
                    // Shares the factory-wide font registry instead of creating one per tank.
                    entity.createComponent(FontTexturesComponent::class) {
                        init(fontTexturesRegistry)
                    }
                    entity.createComponent<BonusPickupComponent>()
                    // Tutorial-specific components for activation, spawn readiness, bonus effects,
                    // and weapon hits as target and as shooter.
                    entity.createComponent<TankActivator>()
                    entity.createComponent<ReadyToSpawnNotifier>()
                    entity.createComponent<BonusEffectApplier>()
                    entity.createComponent<TargetWeaponHitApplier>()
                    entity.createComponent<ShooterWeaponHitApplier>()
                },
                additionalConfig,
                gameModeTankConfig
        ))
        // The caller's `additionalConfig` and the collected game-mode config sit after the
        // built-in configs in the list given to `CompositeEntityConfig`.
        return world.createEntity(config)
    }

    /**
     * Per-factory counter that is never reset, so ids stay unique only among tanks from this
     * instance.
     */
    private var lastTankId: Long = 0

    /**
     * Runs once per `createTank` call. It sends `CollectTankConfigMessage` on the factory's own
     * entity so that handlers can add to the collector, then returns whatever config they
     * gathered.
     */
    private fun getGameModeTankConfig(): (BattleEntity) -> Unit {
        val configCollector = EntityConfigCollectorImpl()
        val collectTankConfigMessage = CollectTankConfigMessage(configCollector)
        entity.send(collectTankConfigMessage)
        return configCollector.config
    }

    /**
     * Holds paths relative to the armor, weapon and paint game classes respectively.
     */
    data class TankDescriptor(val hullGameType: String, val weaponGameType: String, val paintGameType: String) {
        /**
         * Computed once when the descriptor is constructed. For example, "A/B" gives "A", and a
         * path with no slash gives the whole string.
         */
        val weaponRoot = weaponGameType.split("/").first()
    }


}
