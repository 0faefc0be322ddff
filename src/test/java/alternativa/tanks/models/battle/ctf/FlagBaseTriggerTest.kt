package alternativa.tanks.models.battle.ctf

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.tanks.physics.TanksCollisionDetectorImpl
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/**
 * The flag base zone of a capture-the-flag battle: PointBasedBattleModel hands every tank body
 * that comes to a team point to the server (teamPointTouched), so the zone must report a tank
 * once when it drives in and once when it drives out.
 */
class FlagBaseTriggerTest {

    private val entered = mutableListOf<Body>()
    private val left = mutableListOf<Body>()
    private val listener = object : FlagBaseTriggerListener {
        override fun onEnterFlagBaseZone(body: Body) {
            entered.add(body)
        }

        override fun onLeaveFlagBaseZone(body: Body) {
            left.add(body)
        }
    }

    private val detector = TanksCollisionDetectorImpl()
    private val tank = Body(1f, Matrix3(), 1000f)
    private lateinit var trigger: FlagBaseTrigger

    @Before
    fun setUp() {
        // Flat ground whose top face is at z = 0.
        val ground = CollisionBox(Vector3(5000f, 5000f, 10f), 0xFF)
        ground.transform.init(0f, 0f, -10f, 0f, 0f, 0f)
        ground.calculateAABB()
        detector.buildKdTree(listOf(ground))
        trigger = FlagBaseTrigger(Vector3(0f, 0f, 0f), 500f, listener, detector)
    }

    private fun driveTo(x: Float, y: Float) {
        tank.state.position.init(x, y, 50f)
        trigger.checkTrigger(tank)
    }

    @Test
    fun aTankIsReportedOnceWhenItEntersTheBaseAndOnceWhenItLeaves() {
        driveTo(1500f, 0f)
        assertEquals(0, entered.size)

        driveTo(300f, 200f)
        driveTo(100f, 0f)
        assertEquals(listOf(tank), entered)
        assertEquals(0, left.size)

        driveTo(800f, 0f)
        assertEquals(listOf(tank), left)
        assertEquals(1, entered.size)
    }

    @Test
    fun afterResetATankStillInsideIsReportedAgain() {
        driveTo(100f, 0f)
        trigger.reset()
        driveTo(100f, 0f)
        assertEquals(2, entered.size)
        assertEquals(0, left.size)
    }
}
