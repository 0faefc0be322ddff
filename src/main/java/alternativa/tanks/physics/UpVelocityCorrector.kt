/*
 * Limits how fast a tank body may move along its own up axis after each physics step. Force
 * messages add their scaled vectors to a running sum. The post-physics hook measures velocity
 * along that axis, raises the limit when the summed forces push that way, trims any excess, then
 * clears the sum. The hook is registered, with priority Int.MIN_VALUE, only between the
 * add-to-battle and remove-from-battle messages.
 */
package alternativa.tanks.physics

import alternativa.math.Vector3
import alternativa.tanks.World
import alternativa.tanks.battle.PostPhysicsController
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ApplyForceMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent

class UpVelocityCorrector : EntityComponent(), PostPhysicsController {
    private lateinit var tankBody: TankBody

    /**
     * Sum of the scaled world forces received since the last post-physics run; it is reset at the
     * end of every run.
     */
    private var additionForcesSum: Vector3 = Vector3()

    override fun initComponent() {
        tankBody = entity.getComponent(TankBodyComponent::class).tankBody

        entity.on(AddToBattleMessage::class) {
            world.addPostPhysicsController(this, Int.MIN_VALUE)
        }

        entity.on(RemoveFromBattleMessage::class) {
            world.removePostPhysicsController(this)
        }

        entity.on(ApplyForceMessage::class) {
            additionForcesSum.plusAssign(it.worldForceVector * it.scale)
        }
    }

    override fun runAfterPhysicsUpdate(deltaTimeSec: Float) {
        with(tankBody.body) {
            val velocity = state.velocity

            // Scratch vector shared through the companion object, overwritten here with the body's
            // local Z axis.
            val upAxis = upAxis
            state.orientation.getZAxis(upAxis)
            var upVelocity = Vector3.dot(velocity, upAxis)

            // Flips the axis when the body is upside down (z below -0.1), or nearly on its side (z
            // under 0.1) and moving against the axis; e.g. z = 0.05 with upVelocity -3 becomes
            // upVelocity 3 along the reversed axis.
            if (upAxis.z < -0.1f || (upAxis.z < 0.1f && upVelocity < 0f)) {
                upVelocity = -upVelocity
                upAxis.reverse()
            }

            val upAdditionForce = Vector3.dot(additionForcesSum, upAxis)
            // Velocity gained from the extra forces over a fixed ~33 ms step
            val allowedUpVelocity = MAX_UP_VELOCITY.coerceAtLeast(World.PHYSICS_STEP_SECONDS * (upAdditionForce * invMass))

            // Only the part along upAxis is removed and sideways motion is kept; e.g. upVelocity
            // 250 with a limit of 200 takes 50 off along the axis.
            if (upVelocity > allowedUpVelocity) {
                val cutVelocity = upVelocity - allowedUpVelocity
                velocity.x -= upAxis.x * cutVelocity
                velocity.y -= upAxis.y * cutVelocity
                velocity.z -= upAxis.z * cutVelocity
            }

            additionForcesSum.init()
        }
    }

    companion object {
        private const val MAX_UP_VELOCITY = 200f
        private val upAxis = Vector3()
    }
}
