/*
 * Builds collision shapes from one terrain whose model is a 20 m square split into two triangles,
 * then checks those shapes in two ways. First, a collision detector's kd-tree is built from them
 * and cast with straight-down rays. Second, a physics scene shares that same detector and drops a
 * box-shaped tank body onto the terrain under gravity. The body must be added both to the scene
 * and to the detector as a tank body; only then are its contacts with static shapes recorded in
 * hasContactsWithStatic.
 */
package alternativa.tanks.battle.map.component

import alternativa.engine3d.loaders.Model3DSFile
import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.PhysicsScene
import alternativa.physics.PhysicsUtils
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.physics.TankBody
import alternativa.tanks.physics.TanksCollisionDetectorImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import projects.tanks.multiplatform.battlefield.models.map.Terrain

/**
 * A map terrain's model (metres, one square of two triangles) becomes collision triangles in
 * centimetres at the terrain's position, which stop a falling tank body and a ray.
 */
class TerrainCollisionBuilderTest {

    @Test
    fun theTerrainOfAMapStopsAFallingTankBodyAndARay() {
        // Four corners at ±10 in x and y, all at z 0; the indices 0,1,2 and 0,2,3 make the two
        // triangles that the size assertion counts.
        val square = floatArrayOf(-10f, -10f, 0f, 10f, -10f, 0f, 10f, 10f, 0f, -10f, 10f, 0f)
        val model = Model3DSFile.model(Model3DSFile.write(listOf(Model3DSFile.Object("ground", square, intArrayOf(0, 1, 2, 0, 2, 3)))))
        // With the offset, the square in centimetres spans -700..1300 along x and -1000..1000
        // along y, with its surface at z 200.
        val terrain = Terrain(true, model, 300f, 0f, 200f, emptyList())
        val shapes = TerrainCollisionBuilder().build(listOf(terrain))
        assertEquals(2, shapes.size)

        val detector = TanksCollisionDetectorImpl()
        detector.buildKdTree(shapes)
        val hit = RayHit()
        // (1200, 900) lies inside the square, and a ray of length 2000 from z 1000 reaches the
        // plane after 800.
        assertTrue(detector.raycastStatic(Vector3(1200f, 900f, 1000f), Vector3(0f, 0f, -1f), 2000f, 16, hit, null))
        assertEquals(200f, hit.position.z, 1e-3f)
        assertEquals(1f, hit.normal.z, 1e-5f)
        // Past the edge of the terrain, 1000 + 300 along x, the ray goes through.
        assertFalse(detector.raycastStatic(Vector3(1400f, 0f, 1000f), Vector3(0f, 0f, -1f), 2000f, 16, RayHit(), null))

        val scene = PhysicsScene(detector).apply {
            collisionIterations = 4
            contactIterations = 4
            allowedPenetration = 5f
            gravity.init(0f, 0f, -1000f)
        }
        // Full box size is 300 x 500 x 100. The same half size feeds the inertia, the TankBody and
        // the collision box, so mass distribution and contact shape agree.
        val halfSize = Vector3(150f, 250f, 50f)
        val body = Body(1000f, Matrix3.IDENTITY, 1000f)
        PhysicsUtils.setBoxInvInertia(1000f, halfSize, body.invInertia)
        val tankBody = TankBody(body, halfSize)
        val box = CollisionBox(halfSize, 16)
        body.addCollisionShape(box)
        tankBody.tankCollisionBox = box
        tankBody.staticShapes.add(box)
        // The centre starts 400 above the ground, so the bottom starts 350 above it.
        body.setPosition(300f, 0f, 600f)
        scene.addBody(body)
        detector.addTankBody(tankBody)
        repeat(150) { scene.update(33) }

        // Resting height is the surface at 200 plus the half height of 50, giving 250; the
        // tolerance of 6 covers the allowedPenetration of 5.
        assertEquals(250f, body.state.position.z, 6f)
        assertTrue(tankBody.hasContactsWithStatic)
        assertTrue(body.state.velocity.length() < 5f)
    }
}
