/*
 * Builds a tank entity from a box body plus a tracked chassis, a controller, a chassis locker and
 * a physics component, places it in a fixture world with flat ground, and checks the body's state
 * after runs of the fixture. createTank sends AddToBattleMessage and then the ACTIVE state before
 * it returns, so every tank starts in the battle and active. Each test first lets the tank fall
 * and settle before touching its control state. The lock test then sends DEAD, and the chassis
 * should stop answering input.
 */
package alternativa.tanks.battle.objects.tank.tankchassis

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.PhysicsUtils
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.tanks.BattleWorldFixture
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.SimpleValueSmoother
import alternativa.tanks.battle.objects.tank.components.ChassisController
import alternativa.tanks.battle.objects.tank.components.ChassisLockerComponent
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.physics.TankBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.abs
import kotlin.math.atan2

/**
 * A tracked tank put together as TrackedChassisHullConfig puts it together, in a battle world
 * with flat ground.
 */
@RunWith(RobolectricTestRunner::class)
class TrackedChassisTest {

    /**
     * Each test gets a fresh fixture, so tanks from other tests never share its world.
     */
    private val fixture = BattleWorldFixture()
    private val world = fixture.world

    private val halfSize = Vector3(150f, 300f, 60f)

    /**
     * x, y, z place the centre of the body; the tests drop it from 500 or 200 so it falls onto the
     * ground before settling.
     */
    private fun createTank(x: Float, y: Float, z: Float): BattleEntity {
        val body = Body(MASS, Matrix3.IDENTITY, 1000f)
        PhysicsUtils.setBoxInvInertia(MASS, halfSize, body.invInertia)
        val tankBody = TankBody(body, halfSize)
        // The collision box has the same half size as the inertia box, so contacts and rotation
        // use one shape.
        tankBody.tankCollisionBox = CollisionBox(halfSize, 0)
        body.addCollisionShape(tankBody.tankCollisionBox)
        body.setPosition(x, y, z)
        val tank = world.createEntity {
            createComponent<TankBodyComponent> { init(tankBody) }
            createComponent<TrackedChassis> {
                // The chassis is sized from the body's size; the acceleration values below are the
                // ones the driving test relies on.
                init(SuspensionParams(damping = 20f), tankBody.bodySize)
                acceleration = 600f
                reverseAcceleration = 800f
                sideAcceleration = 1000f
                turnAcceleration = 3f
                reverseTurnAcceleration = 4f
                stabilizationAcceleration = 5f
            }
            createComponent<ChassisController>()
            createComponent<ChassisLockerComponent>()
            createComponent<TankPhysicsComponent> {
                // The first smoother takes MAX_SPEED for both of its last two arguments and the
                // second takes MAX_TURN_SPEED for both, so the speed bounds asserted later come
                // from these constants.
                init(SimpleValueSmoother(100f, 1000f, MAX_SPEED, MAX_SPEED), SimpleValueSmoother(0.3f, 10f, MAX_TURN_SPEED, MAX_TURN_SPEED))
            }
        }
        // The battle message goes first, then the client state, so the tank is in the battle when
        // it becomes active.
        tank.send(AddToBattleMessage)
        tank.send(ClientTankStateMessage.get(ClientTankState.ACTIVE))
        return tank
    }

    private val BattleEntity.body: Body get() = getComponent<TankBodyComponent>().body

    /**
     * For a rotation about z by angle a, m01 is -sin a and m11 is cos a, so this returns a. An
     * identity matrix gives atan2(0, 1) = 0, and a left (counterclockwise) turn gives a positive
     * value.
     */
    private fun yaw(body: Body): Float = atan2(-body.baseMatrix.m01, body.baseMatrix.m11)

    @Test
    fun aTankBodyFallsOntoTheGroundAndRestsOnItsTracks() {
        val tank = createTank(0f, 0f, 500f)

        // After 300 the body must be below its start of 500, which shows it is falling and not
        // held in place.
        fixture.run(300)
        assertTrue("falling", tank.body.state.position.z < 480f)

        fixture.run(4000)
        val state = tank.body.state
        // The bottom rests half the clearance above the ground.
        assertEquals(halfSize.z + 10f, state.position.z, 3f)
        assertTrue("still moving: ${state.velocity}", state.velocity.length() < 2f)
        assertEquals(10, tank.getComponent<TrackedChassis>().raysInContact)
        // A straight drop must not drift sideways by more than 1.
        assertEquals(0f, state.position.x, 1f)
        assertEquals(0f, state.position.y, 1f)
    }

    @Test
    fun aTrackedChassisDrivenForwardMovesAlongItsHullAndTurnsLeft() {
        val tank = createTank(0f, 0f, 200f)
        // Settling first means forward control starts from rest on the tracks.
        fixture.run(2000)
        val control = tank.getComponent<ChassisController>().userControlState

        control.forward = true
        fixture.run(2000)
        val position = tank.body.state.position
        // With MAX_SPEED 800, the tank must have covered more than 400 along +y, the hull's
        // forward axis.
        assertTrue("moved to $position", position.y > 0.5f * MAX_SPEED)
        // Sideways drift along x is allowed up to 20.
        assertEquals(0f, position.x, 20f)
        // Driving straight must hold the heading within 0.05 rad.
        assertEquals(0f, yaw(tank.body), 0.05f)

        control.forward = false
        control.left = true
        fixture.run(1000)
        // Positive yaw is a counterclockwise turn, so a yaw above 0.5 rad confirms that left turns
        // to that side.
        assertTrue("turned to ${yaw(tank.body)}", yaw(tank.body) > 0.5f)
    }

    @Test
    fun aLockedChassisIgnoresItsControl() {
        val tank = createTank(0f, 0f, 200f)
        fixture.run(2000)
        // The DEAD state is what locks the chassis in this test; forward is set only after the
        // lock.
        tank.send(ClientTankStateMessage.get(ClientTankState.DEAD))

        tank.getComponent<ChassisController>().userControlState.forward = true
        fixture.run(1000)

        // Less than 5 of travel along y counts as not having driven.
        assertTrue(abs(tank.body.state.position.y) < 5f)
    }

    companion object {
        /**
         * MASS feeds both the body and its box inertia.
         */
        private const val MASS = 2000f
        private const val MAX_SPEED = 800f
        private const val MAX_TURN_SPEED = 1.5f
    }
}
