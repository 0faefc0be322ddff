/*
 * Sets up a tutorial battle, runs it and waits for it to end. run() builds a World with rendering,
 * audio and input, then loads the sandbox map, bonus data, a billboard texture and a navmesh
 * asset, and spawns the tutorial and camera entities. It then suspends until the tutorial is
 * finished. The end arrives through the redux gateway: ActivateTutorial is dispatched and
 * DeactivateTutorial triggers onComplete. onComplete tears down the battle view, closes the world
 * on the space dispatcher and completes the deferred that run() awaits. onComplete reads both
 * lateinit fields that run() fills in.
 */
package alternativa.tanks.battle.tutorial

import alternativa.ServiceDelegate
import alternativa.audio.service.AudioService
import alternativa.client.space
import alternativa.engine3d.ProgramsRegistry
import alternativa.engine3d.android.GLSurfaceViewRenderer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.A3DPrograms
import alternativa.engine3d.gles.core.GraphicsQuality
import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.types.TextureResource
import alternativa.tanks.FileLoader
import alternativa.tanks.World
import alternativa.tanks.battle.battlemap.BattleMapParser
import alternativa.tanks.battle.map.MapResources
import alternativa.tanks.battle.map.PrivateMapData
import alternativa.tanks.battle.map.SkyboxConfig
import alternativa.tanks.battle.tutorial.bonuses.BonusDataCache
import alternativa.tanks.battle.tutorial.statistics.TutorialStatisticsSender
import alternativa.tanks.camera.flycamera.FlyCameraEntity
import alternativa.tanks.engine3d.BattlePrograms
import alternativa.tanks.input.DefaultInputMappings
import alternativa.tanks.input.Input
import alternativa.tanks.models.plus
import alternativa.tanks.sound.SoundListenerController
import android.content.Context
import com.minofen.redux.model.ReduxToModelGateway
import java.io.InputStreamReader
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import platform.client.android.handler.PlatformHandler
import platform.client.gametypes.GameTypesCatalog
import platform.client.resource.ResourceMetadataRegistry
import platform.client.resource.loadResources
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.BattleTutorialActions
import tanks.client.html5.lobby.redux.battle.BattleViewActions
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.HSVOffsetMaterial

/**
 * The FileLoader is used only to read the sandbox's private map data; every other dependency is
 * resolved through ServiceDelegate.
 */
class TutorialGame(private val fileLoader: FileLoader) {
    private val resourceRegistry by ServiceDelegate<ResourceRegistry>()
    private val resourceMetadataRegistry by ServiceDelegate<ResourceMetadataRegistry>()
    private val gameTypesCatalog by ServiceDelegate<GameTypesCatalog>()
    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()
    private val spaceHandler by ServiceDelegate<PlatformHandler>("spaces")
    private val audioHandler by ServiceDelegate<PlatformHandler>("audio")
    private val context by ServiceDelegate<Context>()
    private val input by ServiceDelegate<Input>()

    /**
     * run() suspends on this deferred, and only onComplete completes it, after the world has been
     * closed.
     */
    private lateinit var deferred: CompletableDeferred<Unit>
    private lateinit var world: World

    /**
     * The deferred is created before the world is built, so it already exists when onComplete
     * later completes it.
     */
    suspend fun run() {
        TutorialStatisticsSender.onApplicationLoadStart()
        deferred = CompletableDeferred()
        world = createWorld()
        deferred.await()
    }

    private suspend fun createWorld(): World {
        val glSurfaceViewRenderer = createGLSurfaceViewRenderer()
        val audioService =
            AudioService(
                context, audioHandler,
            ).apply {
                // The audio service is activated before the world and the sound listener
                // controller start using it.
                setActive(true)
            }
        val world = World(spaceHandler, glSurfaceViewRenderer, input, audioService)
        world.addTickFunction(SoundListenerController(world.camera, audioService))
        // Existing mappings are removed first, so only the default mappings are active during the
        // tutorial.
        input.removeMappings()
        DefaultInputMappings.apply(input)
        val bonusDataCache = BonusDataCache.load(resourceRegistry, resourceMetadataRegistry, gameTypesCatalog)
        val mapResources = loadMapResources()
        // The private map data and the parsed map both come from the same mapResource of the
        // sandbox game type.
        val sandboxData = PrivateMapData.load(mapResources.mapResource, fileLoader)
        val resourceTexture = loadBillboard()
        val textureResourcesRegistry = TextureResourcesRegistry()
        val mapData =
            BattleMapParser(textureResourcesRegistry, resourceRegistry)
                .parseMap(mapResources.mapResource, resourceTexture)
        world.collisionGeometry = mapData.collisionShapes
        world.tankMapGeometry = mapData.mapGeometry
        world.setMapParameters(World.MapParams(1000.0f, mapData.mapBounds))
        val navmeshString = getNavmeshString()
        // The sandbox data, bonus cache and navmesh text are joined with the skybox config into
        // one entity config through the plus operator.
        world.createEntity(TutorialConfig(sandboxData, bonusDataCache, navmeshString) + SkyboxConfig(mapResources))

        FlyCameraEntity.create(world)

        gateway.dispatch(BattleTutorialActions.ActivateTutorial)
        // onComplete is passed as a function reference, and the same reference is used to
        // unsubscribe it.
        gateway.subscribe(BattleTutorialActions.DeactivateTutorial::class, ::onComplete)

        TutorialStatisticsSender.onTutorialStart()

        // Ticking starts only after geometry, map parameters, entities and the camera are in
        // place.
        world.startTicking()

        return world
    }

    private fun createGLSurfaceViewRenderer(): GLSurfaceViewRenderer {
        val renderer =
            Renderer(
                programsRegistry = createProgramsRegistry(),
                graphicsQuality = GraphicsQuality.NORMAL,
            )
        return GLSurfaceViewRenderer(renderer)
    }

    private fun createProgramsRegistry() =
        ProgramsRegistry().apply {
            A3DPrograms.register(this)
            BattlePrograms.register(this)
            register(HSVOffsetMaterial.ProgramSources)
        }

    /**
     * The handler unsubscribes before doing anything else, so it runs once per subscription. The
     * view teardown actions are dispatched on the calling thread. World closing is launched on the
     * space dispatcher, and the deferred completes only after close returns, so run() resumes with
     * the world already closed.
     */
    private fun onComplete(action: BattleTutorialActions.DeactivateTutorial) {
        gateway.unsubscribe(BattleTutorialActions.DeactivateTutorial::class, ::onComplete)

        gateway.dispatch(NavigationActions.GoTo(NavigationRoot.System.Loader()))
        gateway.dispatch(BattleViewActions.ResetElementsVisibility)
        gateway.dispatch(BattleViewActions.DestroyBattleView)

        TutorialStatisticsSender.onLobbyLoadStart()
        GlobalScope.launch(Dispatchers.space) {
            world.close()
            deferred.complete(Unit)
        }
    }

    private suspend fun loadMapResources(): MapResources {
        // The sandbox map is found by this fixed game type path in the catalog.
        val gameType = gameTypesCatalog.getGameType("Map/Small/Sandbox/Sandbox")
        return MapResources.load(gameType, resourceRegistry, resourceMetadataRegistry)
    }

    /**
     * Gets the metadata for BILLBOARD_ID, creates the resource and suspends until it is loaded.
     * The cast applies to the result of the whole chain, so a resource that is not a
     * TextureResource throws ClassCastException.
     */
    private suspend fun loadBillboard() =
        resourceMetadataRegistry.getResourceMetadata(BILLBOARD_ID)
            .let { resourceRegistry.createResource(it.resourceInfo) }
            .also { loadResources(listOf(it)) } as TextureResource

    /**
     * Reads the whole bundled asset into one string. use closes the reader even if reading throws.
     */
    private fun getNavmeshString(): String =
        InputStreamReader(context.assets.open("navmesh_sandbox.json"))
            .use { it.readText() }

    companion object {
        private const val BILLBOARD_ID = 500068000L
    }
}
