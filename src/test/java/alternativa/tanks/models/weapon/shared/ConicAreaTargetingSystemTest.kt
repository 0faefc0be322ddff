package alternativa.tanks.models.weapon.shared

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.tanks.models.weapon.ConicAreaData
import alternativa.tanks.models.weapon.streamweapon.StreamConeParams
import alternativa.tanks.physics.TankBody
import alternativa.tanks.physics.TanksCollisionDetectorImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A stream weapon's cone in the collision world the battle builds: tank bodies with one active
 * collision box each in a TanksCollisionDetectorImpl, probed as StreamWeaponShootingModule probes
 * them.
 */
class ConicAreaTargetingSystemTest {

    private val detector = TanksCollisionDetectorImpl()
    private val dead = HashSet<Body>()
    private val system = ConicAreaData(0.3f, 1000f).let {
        ConicAreaTargetingSystem(it.range, it.coneAngle, StreamConeParams.NUM_RAYS, StreamConeParams.NUM_STEPS, detector,
                object : ConicAreaTargetValidator {
                    override fun isValidTarget(targetBody: Body) = targetBody !in dead
                })
    }

    private fun tank(x: Float, y: Float): Body {
        val body = Body(1000f, Matrix3.IDENTITY, 1000f)
        val tankBody = TankBody(body, Vector3(100f, 100f, 50f))
        val box = CollisionBox(Vector3(100f, 100f, 50f), 8)
        body.addCollisionShape(box)
        tankBody.tankCollisionBox = box
        body.tank = tankBody
        body.setPosition(x, y, 0f)
        body.calcDerivedData()
        detector.addTankBody(tankBody)
        return body
    }

    @Test
    fun findsEachLiveTankInTheConeOnceAtItsNearestHitFromTheMuzzle() {
        val shooter = tank(0f, 0f)
        val ahead = tank(0f, 500f)
        val aside = tank(250f, 700f)
        val outsideCone = tank(900f, 300f)
        val outOfRange = tank(0f, 1600f)
        val bodies = ArrayList<Body>()
        val distances = ArrayList<Float>()
        val positions = ArrayList<Vector3>()

        // Barrel origin at the turret centre, barrel 200 long, along +y.
        system.getTargets(shooter, 200f, 0.3f, Vector3(0f, 0f, 0f), Vector3(0f, 1f, 0f), Vector3(1f, 0f, 0f),
                bodies, distances, positions)

        assertEquals(listOf(ahead, aside), bodies)
        // The near face of the tank ahead is 400 from the origin, 200 from the muzzle.
        assertEquals(200f, distances[0], 1f)
        assertEquals(400f, positions[0].y, 1f)
        assertTrue(distances[1] > distances[0] && distances[1] < 1000f)
        assertTrue(outsideCone !in bodies && outOfRange !in bodies && shooter !in bodies)

        // A tank the game mode refuses (dead, or a team mate) is left out.
        dead.add(ahead)
        bodies.clear(); distances.clear(); positions.clear()
        system.getTargets(shooter, 200f, 0.3f, Vector3(0f, 0f, 0f), Vector3(0f, 1f, 0f), Vector3(1f, 0f, 0f),
                bodies, distances, positions)
        assertEquals(listOf(aside), bodies)
    }
}
