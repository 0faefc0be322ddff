/*
 * Drops box-shaped tank bodies onto flat triangle ground, checks where they settle, and casts rays
 * against the same static shapes. Each test fills the detector's kd-tree first. It then positions
 * each body, adds it to the scene and registers it with the detector, and only after that steps
 * the scene. JUnit makes a new instance per test, so each test has its own detector and scene.
 */
package alternativa.tanks.physics

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.PhysicsScene
import alternativa.physics.PhysicsUtils
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.physics.collision.primitives.CollisionTriangle
import alternativa.physics.collision.types.RayHit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.abs

/**
 * The physics as the battle world wires it: a TanksCollisionDetectorImpl with the map's static
 * shapes in its kd-tree, a PhysicsScene stepped every 33 ms, and tank bodies made like
 * HullDescriptor makes them.
 */
class TankBodyFallTest {

    private val detector = TanksCollisionDetectorImpl()
    private val scene = PhysicsScene(detector).apply {
        collisionIterations = 4
        contactIterations = 4
        allowedPenetration = 5f
        gravity.init(0f, 0f, -1000f)
    }

    /**
     * A flat square of ground at height z made of triangles, as the terrain builder makes them.
     */
    private fun ground(z: Float, cells: Int, cellSize: Float): List<CollisionShape> {
        val shapes = ArrayList<CollisionShape>()
        // The square is centred on the origin: 8 cells of 500 start at -2000 and cover -2000 to
        // 2000 on x and y.
        val start = -cells * cellSize / 2
        for (i in 0 until cells) {
            for (j in 0 until cells) {
                val x = start + i * cellSize
                val y = start + j * cellSize
                // Each cell is split along its diagonal into two triangles, both wound
                // counter-clockwise seen from above, so their normals point up +z as the raycast
                // test expects.
                shapes.add(triangle(Vector3(x, y, z), Vector3(x + cellSize, y, z), Vector3(x + cellSize, y + cellSize, z)))
                shapes.add(triangle(Vector3(x, y, z), Vector3(x + cellSize, y + cellSize, z), Vector3(x, y + cellSize, z)))
            }
        }
        return shapes
    }

    private fun triangle(a: Vector3, b: Vector3, c: Vector3): CollisionTriangle {
        // Vertices are taken relative to a with z set to 0, and the transform is initialised from
        // a's coordinates followed by three zeros, so the triangle lies flat at a's height; 16 is
        // the group the raycast test queries with.
        val triangle = CollisionTriangle(Vector3(0f, 0f, 0f), Vector3(b.x - a.x, b.y - a.y, 0f), Vector3(c.x - a.x, c.y - a.y, 0f), 16)
        triangle.transform.init(a.x, a.y, a.z, 0f, 0f, 0f)
        return triangle
    }

    private fun tankBody(halfSize: Vector3, mass: Float): TankBody {
        val body = Body(mass, Matrix3.IDENTITY, 1000f)
        PhysicsUtils.setBoxInvInertia(mass, halfSize, body.invInertia)
        val tankBody = TankBody(body, halfSize)
        val box = CollisionBox(halfSize, 16)
        body.addCollisionShape(box)
        tankBody.tankCollisionBox = box
        tankBody.staticShapes.add(box)
        return tankBody
    }

    private fun step(times: Int) {
        repeat(times) { scene.update(33) }
    }

    @Test
    fun tankBodyFallsOntoTheGroundAndComesToRest() {
        detector.buildKdTree(ground(0f, 8, 500f))
        val halfSize = Vector3(150f, 250f, 50f)
        val tankBody = tankBody(halfSize, 1000f)
        tankBody.body.setPosition(100f, 50f, 400f)
        scene.addBody(tankBody.body)
        detector.addTankBody(tankBody)

        // Ten steps of 33 make 0.33; free fall at 1000 covers about 0.5 × 1000 × 0.33² ≈ 54 in
        // that time, taking z from 400 to about 346.
        step(10)
        assertTrue("falling", tankBody.body.state.position.z < 350f)

        step(140)
        val state = tankBody.body.state
        // Resting on its bottom face, sunk no deeper than the allowed penetration.
        assertEquals(50f, state.position.z, 6f)
        assertTrue(tankBody.hasContactsWithStatic)
        assertTrue("still moving: ${state.velocity}", state.velocity.length() < 5f)
        assertTrue(abs(state.angularVelocity.length()) < 0.05f)
        assertEquals(100f, state.position.x, 1f)
        assertEquals(50f, state.position.y, 1f)
    }

    @Test
    fun twoBodiesDroppedOnTopOfEachOtherStack() {
        detector.buildKdTree(ground(0f, 4, 500f))
        val halfSize = Vector3(100f, 100f, 50f)
        val lower = tankBody(halfSize, 1000f)
        val upper = tankBody(halfSize, 1000f)
        // The lower box starts with its bottom at 10 and top at 110, the upper with its bottom at
        // 150; at rest the upper centre is 50 + 100 = 150, and its wider tolerance covers sinking
        // at both contacts.
        lower.body.setPosition(0f, 0f, 60f)
        upper.body.setPosition(0f, 0f, 200f)
        for (tb in listOf(lower, upper)) {
            scene.addBody(tb.body)
            detector.addTankBody(tb)
        }

        step(150)

        assertEquals(50f, lower.body.state.position.z, 8f)
        assertEquals(150f, upper.body.state.position.z, 16f)
        assertTrue(upper.body.state.velocity.length() < 5f)
    }

    @Test
    fun raycastFindsTheNearestStaticShapeOrNothing() {
        // The 8-cell ground at 0 spans -2000 to 2000 and the single 200 cell at 300 spans -100 to
        // 100, so a ray down at x 50 meets the raised square first and one at x 1000 meets only
        // the ground.
        val shapes = ground(0f, 8, 500f) + ground(300f, 1, 200f)
        detector.buildKdTree(shapes)
        val hit = RayHit()

        assertTrue(detector.raycastStatic(Vector3(50f, 50f, 1000f), Vector3(0f, 0f, -1f), 2000f, 16, hit))
        assertEquals(300f, hit.position.z, 1e-3f)
        assertEquals(1f, hit.normal.z, 1e-6f)
        hit.clear()
        assertTrue(detector.raycastStatic(Vector3(1000f, 50f, 1000f), Vector3(0f, 0f, -1f), 2000f, 16, hit))
        assertEquals(0f, hit.position.z, 1e-3f)
        hit.clear()
        // Too short, and the wrong collision group.
        assertFalse(detector.raycastStatic(Vector3(1000f, 50f, 1000f), Vector3(0f, 0f, -1f), 900f, 16, hit))
        assertFalse(detector.raycastStatic(Vector3(1000f, 50f, 1000f), Vector3(0f, 0f, -1f), 2000f, 1, hit))
    }
}
