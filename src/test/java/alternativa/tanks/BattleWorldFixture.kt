/*
 * Builds a World around a main-looper handler, a renderer, input and audio, gives it a gravity and
 * flat ground made of map collision triangles, and steps it by hand. run reaches the world's tick
 * through reflection, passing a clock that advances by FRAME_MS on each call together with
 * FRAME_MS as the frame length. Tests call run between their assertions to move the battle
 * forward.
 */
package alternativa.tanks

import alternativa.audio.service.AudioService
import alternativa.engine3d.ProgramsRegistry
import alternativa.engine3d.android.GLSurfaceViewRenderer
import alternativa.engine3d.core.Renderer
import alternativa.math.AABB
import alternativa.math.Vector3
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.primitives.CollisionTriangle
import alternativa.tanks.input.Input
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import platform.client.android.handler.PlatformHandler

/**
 * A battle world as the battle builds it, with flat ground of map triangles, whose frames the test
 * runs one by one.
 */
class BattleWorldFixture(gravity: Float = 1000f) {

    /**
     * The same handler is passed to the world and to its audio service.
     */
    private val handler = PlatformHandler(Handler(Looper.getMainLooper()))

    val world = World(
        handler,
        GLSurfaceViewRenderer(Renderer(ProgramsRegistry(), 1)),
        Input(),
        AudioService(RuntimeEnvironment.getApplication(), handler)
    )

    /**
     * Property initialisers run in order, so world already exists here; the ground spans 10 × 10
     * cells of 1000 at z = 0, from -5000 to 5000 on x and y, which makes 200 triangles.
     */
    init {
        world.setMapParameters(World.MapParams(gravity, AABB()))
        world.collisionGeometry = ground(0f, 10, 1000f)
    }

    /**
     * Setting isAccessible lets the test call tick whatever its visibility; it takes the current
     * time and the frame length, both in milliseconds.
     */
    private val tick = World::class.java.getDeclaredMethod("tick", Int::class.java, Int::class.java)
        .apply { isAccessible = true }

    /**
     * The clock starts at 1000, and each frame adds FRAME_MS before tick runs.
     */
    private var time = 1000

    /**
     * Runs the world for the given milliseconds in frames of FRAME_MS, as its frame ticker does
     * on every display frame.
     */
    fun run(millis: Int) {
        // Integer division drops any remainder: run(100) runs 6 frames, which is 96 ms, and the
        // last 4 ms are never carried over to the next call.
        repeat(millis / FRAME_MS) {
            time += FRAME_MS
            tick.invoke(world, time, FRAME_MS)
        }
    }

    private fun ground(z: Float, cells: Int, cellSize: Float): List<CollisionShape> {
        val shapes = ArrayList<CollisionShape>()
        // With 10 cells of 1000, start is -5000, so the grid is centred on the origin.
        val start = -cells * cellSize / 2
        for (i in 0 until cells) {
            for (j in 0 until cells) {
                val x = start + i * cellSize
                val y = start + j * cellSize
                // Each cell is split along its diagonal into two triangles, both counter-clockwise
                // seen from above.
                shapes.add(triangle(Vector3(x, y, z), Vector3(x + cellSize, y, z), Vector3(x + cellSize, y + cellSize, z)))
                shapes.add(triangle(Vector3(x, y, z), Vector3(x + cellSize, y + cellSize, z), Vector3(x, y + cellSize, z)))
            }
        }
        return shapes
    }

    private fun triangle(a: Vector3, b: Vector3, c: Vector3): CollisionTriangle {
        // The vertices are stored relative to a, with z at 0, and the transform's translation
        // places them, so every triangle lies in the plane z = a.z.
        val triangle = CollisionTriangle(Vector3(0f, 0f, 0f), Vector3(b.x - a.x, b.y - a.y, 0f), Vector3(c.x - a.x, c.y - a.y, 0f), 16)
        triangle.transform.init(a.x, a.y, a.z, 0f, 0f, 0f)
        return triangle
    }

    companion object {
        /**
         * Frame length in milliseconds for both the clock step and the tick argument.
         */
        const val FRAME_MS = 16
    }
}
