/*
 * Runs one local game session: run registers rendering programs, builds the renderer, audio
 * service and World, lets a subclass configure the world, starts ticking, then suspends. The
 * session ends when a subclass calls close, which closes the world and resumes run. init, cleanup
 * and registerAdditionalPrograms are hooks that subclasses may override.
 */
package alternativa.tanks.battle.tutorial

import alternativa.ServiceDelegate
import alternativa.audio.service.AudioService
import alternativa.client.getSpace
import alternativa.engine3d.ProgramsRegistry
import alternativa.engine3d.android.GLSurfaceViewRenderer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.A3DPrograms
import alternativa.engine3d.gles.core.GraphicsQuality
import alternativa.tanks.World
import alternativa.tanks.engine3d.BattlePrograms
import alternativa.tanks.input.Input
import alternativa.tanks.sound.SoundListenerController
import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.client.android.handler.PlatformHandler

abstract class AbstractGame {
    private val spaceHandler by ServiceDelegate(PlatformHandler::class, "spaces")
    private val audioHandler by ServiceDelegate(PlatformHandler::class, "audio")
    protected val context by ServiceDelegate(Context::class, null)
    protected val input by ServiceDelegate(Input::class, null)
    /**
     * A new deferred is made on each call to run. close reads it and world, so close must not be
     * called before run has assigned both, or the lateinit access throws.
     */
    private lateinit var deferred: CompletableDeferred<Unit>
    private lateinit var world: World


    protected abstract suspend fun setupGameMode(world: World)

    open suspend fun init() {

    }

    open suspend fun cleanup() {

    }

    // Suspends until close() completes the deferred.
    suspend fun run() {
        deferred = CompletableDeferred()
        val programs = ProgramsRegistry()
        A3DPrograms.register(programs)
        BattlePrograms.register(programs)
        registerAdditionalPrograms(programs)
        // Built only after every registration step, including the subclass hook, so the renderer
        // gets the complete registry.
        val renderer = Renderer(programs, GraphicsQuality.NORMAL)
        val viewRenderer = GLSurfaceViewRenderer(renderer)
        val audioService = AudioService(context, audioHandler)
        audioService.setActive(true)
        world = World(spaceHandler, viewRenderer, input, audioService)
        world.addTickFunction(SoundListenerController(world.camera, audioService))
        // Called before startTicking, so the subclass has configured the world before its first
        // tick.
        setupGameMode(world)
        world.startTicking()
        deferred.await()
    }

    protected open fun registerAdditionalPrograms(registry: ProgramsRegistry) {

    }

    protected fun CoroutineScope.close() {
        // The world is closed on the dispatcher from getSpace, and the deferred is completed only
        // after that, so run resumes once teardown has finished.
        launch(getSpace(Dispatchers)) {
            world.close()
            deferred.complete(Unit)
        }
    }


}
