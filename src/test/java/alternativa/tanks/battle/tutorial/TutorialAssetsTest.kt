/*
 * The setUp method must run before any load. It enables the asset data provider, registers the
 * temporary file service and the resource types on a registry whose protocol already has a Long
 * codec, and then reads the resource metadata and the game-type catalog. tearDown turns the
 * provider off and removes the service again. Each test resolves ids through the catalog and
 * checks each id's declared type in the metadata. Resources are loaded through the shared load
 * helper, which creates one from its metadata only when the registry has none yet. Assertions are
 * mostly on whether a resource loads, on texture widths and on counts.
 */
package alternativa.tanks.battle.tutorial

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.physics.collision.primitives.CollisionRect
import alternativa.osgi.OSGi
import alternativa.protocol.codec.complex.Int64Codec
import alternativa.protocol.impl.Protocol
import alternativa.resources.loader.impl.AndroidAssetDataProviderFactory
import alternativa.resources.registry.impl.ResourceRegistryImpl
import alternativa.resources.resource.ResourceType
import alternativa.resources.service.TemporaryFileServiceImpl
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.TextureResource
import alternativa.tanks.AndroidAssetFileLoader
import alternativa.tanks.battle.battlemap.BattleMapParser
import alternativa.tanks.battle.battlemap.parseCollisionGeometry
import alternativa.tanks.battle.battlemap.parseMapVisualGeometry
import alternativa.tanks.battle.map.PrivateMapData
import alternativa.tanks.battle.map.SpawnPointType
import alternativa.utils.TemporaryFileService
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import platform.client.gametypes.GameTypesCatalog
import platform.client.gametypes.entities.ArmorCommonEntity
import platform.client.gametypes.entities.BattleMapEntity
import platform.client.gametypes.entities.BonusCommonEntity
import platform.client.gametypes.entities.BonusLightEntity
import platform.client.gametypes.entities.BonusParachuteEntity
import platform.client.gametypes.entities.ColoringEntity
import platform.client.gametypes.entities.EngineEntity
import platform.client.gametypes.entities.GameClassEntity
import platform.client.gametypes.entities.Object3DSEntity
import platform.client.gametypes.entities.SmokyShotEntity
import platform.client.gametypes.entities.TankExplosionEntity
import platform.client.gametypes.entities.UpgradeParamsEntity
import platform.client.gametypes.entities.WeaponCommonEntity
import platform.client.resource.ResourceMetadataRegistry
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.resources.types.MapResource
import projects.tanks.resources.types.PropLibResource
import projects.tanks.resources.types.Tanks3DSResource
import tanks.material.paint.TextureResourcesRegistry

/**
 * Loads the offline tutorial's bundled assets the way playTutorial does: the resource lists through
 * ResourceMetadataRegistry.load, config/gametypes.json through GameTypesCatalog, each resource
 * through the asset data provider with the types the start registers, the private map data through
 * PrivateMapData.load, the map's visual geometry through BattleMapParser (on the GL stand-in, as the start runs it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class TutorialAssetsTest {

    /**
     * A getter, so each use reads the assets of the application Robolectric has set up for the
     * current test.
     */
    private val assets get() = RuntimeEnvironment.getApplication().assets
    private val fileLoader get() = AndroidAssetFileLoader(assets)
    /**
     * Both are set only in setUp, because loading them needs the provider flag and the service
     * registered there first.
     */
    private lateinit var metadata: ResourceMetadataRegistry
    private lateinit var catalog: GameTypesCatalog
    /**
     * Resources are read from the generated public resource folder inside the app's assets.
     */
    private val registry = ResourceRegistryImpl(
            // The codec AlternativaClientActivator registers before the resource types are.
            Protocol().apply { registerCodecForType(Long::class, Int64Codec()) },
            AndroidAssetDataProviderFactory("data/resources/generated/public", RuntimeEnvironment.getApplication().assets))

    @Before
    fun setUp() {
        // Turned on before anything loads and turned off in tearDown, so the flag does not leak
        // into other tests.
        AndroidAssetDataProviderFactory.isEnabled = true
        // Registered by ResourcesActivator; the texture loaders keep their buffers through it.
        OSGi.getInstance().registerService(TemporaryFileService::class, TemporaryFileServiceImpl(RuntimeEnvironment.getApplication().filesDir))
        // The types ResourcesActivator and TanksResourcesActivator register.
        registry.registerResourceType(ResourceType.TEXTURE, TextureResource::class, ::TextureResource)
        registry.registerResourceType(ResourceType.MULTIFRAME_TEXTURE, MultiframeTextureResource::class, ::MultiframeTextureResource)
        registry.registerResourceType(MapResource.TYPE, MapResource::class, ::MapResource)
        registry.registerResourceType(PropLibResource.TYPE, PropLibResource::class, ::PropLibResource)
        registry.registerResourceType(Tanks3DSResource.TYPE, Tanks3DSResource::class, ::Tanks3DSResource)
        // The metadata comes after the type registrations, so later createResource calls can build
        // each registered type.
        metadata = ResourceMetadataRegistry.load(fileLoader)
        catalog = GameTypesCatalog.create(assets.open("config/gametypes.json").use { it.readBytes().toString(Charsets.UTF_8) })
    }

    @After
    fun tearDown() {
        AndroidAssetDataProviderFactory.isEnabled = false
        OSGi.getInstance().unregisterService(TemporaryFileService::class)
    }

    /**
     * T is not checked. A wrong type parameter surfaces only as a ClassCastException where the
     * result is used.
     */
    private fun <T> load(id: Long): T {
        // Reuses a resource the registry already holds; otherwise it creates one from the id's
        // metadata, and a missing id fails there.
        val resource = registry.getResourceOrNull(id) ?: registry.createResource(metadata.getResourceMetadata(id).resourceInfo)
        resource.load()
        @Suppress("UNCHECKED_CAST")
        return resource as T
    }

    /**
     * The id is in the message, so a failure names the resource whose type differs.
     */
    private fun assertType(type: Int, id: Long) = assertEquals("type of $id", type, metadata.getResourceMetadata(id).type)

    @Test
    fun sandboxMapHasSkyBillboardGroundWallsVisibleFloorSpawnPointsAndBonusRegions() {
        // The map's resource id comes from the BattleMapEntity of the sandbox map's game type.
        val mapId = catalog.getGameType(SANDBOX_MAP).getEntity<BattleMapEntity>().resource
        val mapMetadata = metadata.getMapResourceMetadata(mapId)
        // All six skybox sides must be texture resources that load.
        listOf(mapMetadata.mapParams.skyboxBackSide, mapMetadata.mapParams.skyboxBottomSide, mapMetadata.mapParams.skyboxFrontSide,
                mapMetadata.mapParams.skyboxLeftSide, mapMetadata.mapParams.skyboxRightSide, mapMetadata.mapParams.skyboxTopSide)
                .forEach { registryTexture(it).data }
        // The map is created directly and not through load.
        val map = registry.createResource(mapMetadata.resourceInfo) as MapResource
        map.load()
        // TutorialGame.loadBillboard casts it to TextureResource for the map's billboards.
        assertEquals(4, TextureResourcesRegistry()[registryTexture(BILLBOARD_ID).data].width)

        // The collision geometry is parsed straight from the loaded map data.
        val shapes = parseCollisionGeometry(map.mapData.collisionGeometry)
        // single() fails unless there is exactly one rectangle; its bounds serve as the ground for
        // every position check below.
        val ground = shapes.filterIsInstance<CollisionRect>().single().aabb
        // Four boxes make up the map's walls.
        assertEquals(4, shapes.filterIsInstance<CollisionBox>().size)

        // The props library MapResources.load loads as the map's dependency is the one its proplibs.json names, and
        // the map parses with it as TutorialGame does it; its floor covers the collision plane in its own texture.
        val libraries = mapMetadata.dependencies.map { load<PropLibResource>(it) }
        // The loaded libraries must match the map's own prop library list, in the same order.
        assertEquals(map.propLibInfos.map { it.id }, libraries.map { it.id })
        BattleMapParser(TextureResourcesRegistry(), registry).parseMap(map)
        val staticGeometry = map.mapData.staticGeometry
        // Placed props are resolved against the libraries' contents.
        val visualGeometry = parseMapVisualGeometry(staticGeometry, libraries.map { it.getLibrary() })
        // Every static geometry entry must yield exactly one mesh among the instances.
        assertEquals("every placed prop is found", staticGeometry.size, visualGeometry.meshInstances.sumOf { it.meshes.size })
        val floor = visualGeometry.meshInstances.single { it.prop.name == "floor" }
        val floorMesh = floor.meshes.single()
        val floorBounds = floorMesh.aabb
        // The floor's local bounds plus the mesh offset must equal the ground rectangle's x and y
        // bounds exactly.
        assertEquals(listOf(ground.min[0], ground.min[1], ground.max[0], ground.max[1]), listOf(floorBounds.min[0] + floorMesh.x,
                floorBounds.min[1] + floorMesh.y, floorBounds.max[0] + floorMesh.x, floorBounds.max[1] + floorMesh.y))
        // The top of the floor, its offset plus its highest z, lies at 0.
        assertEquals(0f, floorMesh.z + floorBounds.max[2], 0f)
        assertEquals(4, TextureResourcesRegistry()[floor.prop.getTexture(floor.textureName)].width)

        val mapData = PrivateMapData.load(map, fileLoader)
        // At least six spawn points are required.
        assertTrue(mapData.spawnPoints.size >= 6)
        // Every spawn point and bonus region, and every corner of the bots' nav-mesh, lies over the ground.
        val navmesh = JSONObject(assets.open("navmesh_sandbox.json").use { it.readBytes().toString(Charsets.UTF_8) }).getJSONArray("convexes")
        // Nav-mesh vertices are in metres with z pointing the other way, so tank x is nav x × 100
        // and tank y is -nav z × 100. This is the inverse of the conversion NavigationDataTest
        // uses.
        val navPoints = (0 until navmesh.length()).flatMap { i ->
            val vertices = navmesh.getJSONObject(i).getJSONArray("vertices")
            (0 until vertices.length()).map { vertices.getJSONObject(it).let { v -> v.getDouble("x").toFloat() * 100 to -v.getDouble("z").toFloat() * 100 } }
        }
        val points = mapData.spawnPoints.map { it.position.x to it.position.y } + mapData.bonusSpawnPoints.map { it.position.x to it.position.y } + navPoints
        // The check is inclusive on all four edges of the ground rectangle.
        points.forEach { (x, y) -> assertTrue("($x, $y) off the ground", x >= ground.min[0] && x <= ground.max[0] && y >= ground.min[1] && y <= ground.max[1]) }
        // Every spawn point must be of type DM and lie above the ground plane.
        assertTrue(mapData.spawnPoints.all { it.type == SpawnPointType.DM && it.position.z > 0f })
        // The bonus types placed for DM must be exactly the four the tutorial drops.
        assertEquals(TUTORIAL_BONUSES.keys, mapData.bonusSpawnPoints.filter { BattleMode.DM in it.gameModes }.map { it.type }.toSet())
    }

    /**
     * Checks the declared type before loading, so a wrong id fails with a type message instead of
     * a cast.
     */
    private fun registryTexture(id: Long): TextureResource {
        assertType(ResourceType.TEXTURE, id)
        return load(id)
    }

    @Test
    fun tanksOfTheStagesResolveToLoadableHullTurretAndPaint() {
        // The catalog's class paths for hulls, turrets, paints and shot skins.
        val armor = catalog.getGameClass("Item/PersonalItem/Armor")
        val weapon = catalog.getGameClass("Item/PersonalItem/Weapon")
        val paint = catalog.getGameClass("Item/SingletonItem/Paint")
        val shotSkin = catalog.getGameClass("Item/Skin/ShotSkin")
        // The same checks run for both hulls.
        for (hullPath in listOf("Titan/Titan_0/Titan_0", "Hornet/Hornet_0/Hornet_0")) {
            val hull = armor.getChildByPath(hullPath)
            val armorCommon = hull.getEntity<ArmorCommonEntity>()
            // get falls back to 0 when a parameter is missing, and 0 fails these assertions.
            assertTrue(hull.getEntity<UpgradeParamsEntity>().get("HULL_MASS", 0f) > 0f)
            assertTrue(hull.getEntity<UpgradeParamsEntity>().get("HULL_SPEED", 0f) > 0f)
            registryTexture(armorCommon.deadTankColoring)
            assertType(ResourceType.SOUND, armorCommon.deathSound)
            hull.getEntity<EngineEntity>().run {
                listOf(engineIdleSound, engineMovingSound, engineStartMovingSound, engineStartSound, engineStopMovingSound).forEach { assertType(ResourceType.SOUND, it) }
            }
            hull.getEntity<TankExplosionEntity>().run {
                listOf(explosionTexture, shockWaveTexture, smokeTexture).forEach {
                    assertType(ResourceType.MULTIFRAME_TEXTURE, it)
                    // Loading the explosion textures also proves that their frame grids are read.
                    assertTrue(load<MultiframeTextureResource>(it).numFramesX > 0)
                }
            }
            val model = load<Tanks3DSResource>(hull.getEntity<Object3DSEntity>().resource)
            // first() fails if no object name matches hull regardless of case; the cast requires
            // that object to be a Mesh.
            val hullMesh = model.getObjectsByName(Regex("hull", RegexOption.IGNORE_CASE)).first() as Mesh
            // The hull mesh must have a surface named tracks.
            assertTrue(hullMesh.geometry.surfaces.any { it.name == "tracks" })
            // The hull model must contain at least one object matching mount.
            assertTrue(model.getObjectsByName(Regex("mount", RegexOption.IGNORE_CASE)).isNotEmpty())
            assertPartTextures(model)
        }
        // TurretRegistry keys the Smoky builder by the class id of Weapon/Smoky.
        val smoky = weapon.getChildByPath("Smoky")
        // Smoky's class id must differ from its parent's class id.
        assertTrue(smoky.getEntity<GameClassEntity>().id != weapon.getEntity<GameClassEntity>().id)
        val smokyItem = weapon.getChildByPath("Smoky/Smoky_0/Smoky_0")
        assertTrue(smokyItem.getEntity<UpgradeParamsEntity>().get("WEAPON_RELOAD_TIME", 0f) > 0f)
        assertType(ResourceType.SOUND, smokyItem.getEntity<WeaponCommonEntity>().rotationSound)
        val turret = load<Tanks3DSResource>(smokyItem.getEntity<Object3DSEntity>().resource)
        // The turret model must contain objects matching muzzle and fmnt.
        assertTrue(turret.getObjectsByName(Regex("muzzle.*", RegexOption.IGNORE_CASE)).isNotEmpty())
        assertTrue(turret.getObjectsByName(Regex("fmnt", RegexOption.IGNORE_CASE)).isNotEmpty())
        assertPartTextures(turret)
        shotSkin.getEntity<SmokyShotEntity>().run {
            registryTexture(effects.shotTexture)
            registryTexture(effects.explosionMarkTexture)
            assertTrue(load<MultiframeTextureResource>(effects.explosionTexture).numFrames > 0)
            assertTrue(load<MultiframeTextureResource>(effects.criticalHitTexture).numFrames > 0)
            assertType(ResourceType.SOUND, effects.shotSound)
            assertType(ResourceType.SOUND, effects.explosionSound)
            // The shot skin's lights must name exactly the effects shot and hit.
            assertEquals(setOf("shot", "hit"), lights.effects.map { it.effectName }.toSet())
        }
        // Red and Green tell the two sides apart.
        val red = paint.getChildByPath("Red/Red").getEntity<ColoringEntity>().coloring
        val green = paint.getChildByPath("Green/Green").getEntity<ColoringEntity>().coloring
        // The two paints must have different colorings.
        assertTrue(red != green)
        // Each paint's coloring must be a texture that decodes with width 4.
        listOf(red, green).forEach { assertEquals(4, TextureResourcesRegistry()[registryTexture(it).data].width) }
    }

    private fun assertPartTextures(model: Tanks3DSResource) {
        // TankPartsCache reads these two.
        assertEquals(4, model.getTextureResource("details.png", true).width)
        assertEquals(4, model.getTextureResource("lightmap.jpg").width)
    }

    @Test
    fun bonusesTheTutorialDropsHaveModelsParachuteAndLight() {
        val boxes = TUTORIAL_BONUSES.values.map { path ->
            val bonus = catalog.getGameObject(path)
            val common = bonus.getEntity<BonusCommonEntity>()
            val parachute = bonus.getEntity<BonusParachuteEntity>()
            // The prefix is removed and the rest is parsed as hex; a colour that is not hex throws
            // and fails the test.
            bonus.getEntity<BonusLightEntity>().color.replace("0x", "").toInt(16)
            assertType(ResourceType.SOUND, common.pickupSound)
            registryTexture(common.dropZone)
            registryTexture(parachute.cord)
            listOf(parachute.parachuteModel, parachute.parachuteInnerModel).forEach {
                // Both the parachute model and its inner model must yield a texture for their
                // first object.
                assertNotNull(load<Tanks3DSResource>(it).getTextureResourceForObject(0))
            }
            val box = load<Tanks3DSResource>(common.boxModel)
            // The first object of the box model must be a Mesh.
            assertTrue(box.objects[0] is Mesh)
            assertNotNull(box.getTextureResourceForObject(0))
            // The lambda yields the box model id, which the set comparison below uses.
            common.boxModel
        }
        // Two bonuses sharing one box model would shrink the set and fail this check.
        assertEquals("each bonus type has its own box", boxes.size, boxes.toSet().size)
    }

    private companion object {
        // The paths and ids the tutorial's code names (TutorialGame, BonusDataCache.typeToPath).
        const val SANDBOX_MAP = "Map/Small/Sandbox/Sandbox"
        const val BILLBOARD_ID = 500068000L
        /**
         * Its keys are also the bonus types that the map check compares against.
         */
        val TUTORIAL_BONUSES = mapOf(
            BonusesType.ARMOR_UP to "Bonus/ArmorUpBonus/armorup",
            BonusesType.DAMAGE_UP to "Bonus/DamageUpBonus/damageup",
            BonusesType.NITRO to "Bonus/NitroBonus/nitro",
            BonusesType.FIRST_AID to "Bonus/FirtsAidBonus/medkit"
        )
    }
}
