/*
 * Drives a tank's rigid body in the battle physics world. Battle messages add it to or remove it
 * from the world, and switch its collision setup between active, semi-active and dead-phantom
 * states. Each physics step first runs runBeforePhysicsUpdate, which smooths the speed limits, has
 * the chassis apply forces, and resets the contact counter that the semi-active filter fills
 * during the step. After the step, interpolatePhysicsState repairs any non-finite body state,
 * logging the first case, and blends the body states into the interpolated position, orientation
 * and matrix.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.AlternativaLogger
import alternativa.math.Matrix4
import alternativa.math.Quaternion
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.BodyState
import alternativa.physics.collision.BodyCollisionFilter
import alternativa.tanks.battle.PhysicsController
import alternativa.tanks.battle.PhysicsInterpolator
import alternativa.tanks.battle.objects.queries.GetPosition
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.SimpleValueSmoother
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.messages.SetPhysicsTransformMessage
import alternativa.tanks.battle.objects.tank.tankchassis.TrackedChassis
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.physics.TankBody

class TankPhysicsComponent : EntityComponent(), PhysicsController, PhysicsInterpolator {
    private lateinit var maxSpeedSmoother: SimpleValueSmoother
    private lateinit var maxTurnSpeedSmoother: SimpleValueSmoother

    /**
     * Must be called before the first physics update, since runBeforePhysicsUpdate reads both
     * smoothers and an unset lateinit property throws.
     */
    fun init(maxSpeedSmoother: SimpleValueSmoother, maxTurnSpeedSmoother: SimpleValueSmoother) {
        this.maxSpeedSmoother = maxSpeedSmoother
        this.maxTurnSpeedSmoother = maxTurnSpeedSmoother
    }

    private lateinit var chassis: TrackedChassis

    /**
     * True when the semi-active filter has rejected no contact since the reset at the start of the
     * last update; in other states the filter is detached, so the count stays 0.
     */
    val canActivate: Boolean
        get() = filter.count == 0

    lateinit var tankBody: TankBody

    /**
     * Grows by one on each interpolatePhysicsState call, and only this class can change it.
     */
    var interpolationCounter = 0
        private set

    val interpolatedPosition = Vector3()
    val interpolatedOrientation = Quaternion()
    val interpolatedMatrix = Matrix4()

    /**
     * Reads and writes the group directly on the collision box, so a change takes effect at once.
     */
    var bodyCollisionGroup: Int
        get() = tankBody.tankCollisionBox.collisionGroup
        set(value) {
            tankBody.tankCollisionBox.collisionGroup = value
        }

    override fun initComponent() {
        tankBody = getComponent<TankBodyComponent>().tankBody
        chassis = getComponent()

        on<AddToBattleMessage>(::addToBattle)
        on<RemoveFromBattleMessage>(::removeFromBattle)
        on<ClientTankStateMessage>(::onClientTankState)
        on<SetPhysicsTransformMessage>(::setPhysicsTransform)
        // Answers with the current body position, not the interpolated one.
        on<GetPosition> { it.position.init(tankBody.body.state.position) }
    }

    override fun startComponent() {
        // The tank starts in the fully interactable setup until a ClientTankStateMessage says
        // otherwise.
        setFullyInteractableState()
    }


    private fun addToBattle(m: AddToBattleMessage) {
        // The body, controller and interpolator are registered together, and removeFromBattle
        // undoes all three.
        world.addTankBody(tankBody)
        world.addPhysicsController(this, 0)
        world.addPhysicsInterpolator(this)
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) {
        world.removeTankBody(tankBody)
        world.removePhysicsController(this)
        world.removePhysicsInterpolator(this)
    }

    private fun onClientTankState(e: ClientTankStateMessage) {
        // Any state other than the four listed leaves the collision setup unchanged.
        when(e.state) {
            ClientTankState.SEMI_ACTIVE -> setSemiActiveState()
            ClientTankState.ACTIVE,
            ClientTankState.DEAD -> setFullyInteractableState()
            ClientTankState.DEAD_PHANTOM -> setDeadPhantomState()
            else -> {}
        }
    }

    private fun setFullyInteractableState() {
        // ORs in the bits of 0b001011 and keeps the others, so a group of 0b010000 becomes
        // 0b011011.
        bodyCollisionGroup = bodyCollisionGroup or 0b001011
        chassis.tracksCollisionGroup = 0b000010
        tankBody.body.postCollisionFilter = null
    }

    private val filter = SemiActiveFilter()

    private fun setSemiActiveState() {
        // Clears the bits of 0b001011 and then sets only the lowest bit, so 0b011011 becomes
        // 0b010001; with the filter installed, contacts that reach it are counted and rejected.
        bodyCollisionGroup = (bodyCollisionGroup and 0b001011.inv()) or 0b000001
        chassis.tracksCollisionGroup = 0b000100
        tankBody.body.postCollisionFilter = filter
    }

    private fun setDeadPhantomState() {
        // Clears the same bits without setting any, so 0b011011 becomes 0b010000, and detaches the
        // filter.
        bodyCollisionGroup = bodyCollisionGroup and 0b001011.inv()
        chassis.tracksCollisionGroup = 0b000100
        tankBody.body.postCollisionFilter = null
    }

    private fun setPhysicsTransform(e: SetPhysicsTransformMessage) {
        val body = tankBody.body

        // Velocities are zeroed so the tank rests at the new transform; saveState and
        // calcDerivedData run after all the edits so they see the final values.
        body.state.position.init(e.position)
        body.state.orientation.fromEulerAngles(e.eulerAngles)
        body.state.velocity.init()
        body.state.angularVelocity.init()
        body.saveState()
        body.calcDerivedData()
    }

    override fun runBeforePhysicsUpdate(dt: Float) {
        val maxSpeed = maxSpeedSmoother.update(dt)
        val maxTurnSpeed = maxTurnSpeedSmoother.update(dt)

        tankBody.body.setMaxSpeedXY(maxSpeed)

        chassis.applyForces(maxSpeed, maxTurnSpeed, dt)

        // Reset here, before the step, so the count covers only contacts from the coming step.
        filter.count = 0
    }

    /**
     * Limits the error log to one message per component.
     */
    private var invalidStateLogSent = false

    override fun interpolatePhysicsState(interpolationCoeff: Float) {
        // Runs before blending so that NaN or infinite values never reach the interpolated
        // outputs.
        if (!isValidPhysicsState()) {
            logInvalidPhysicsState()
            correctPhysicsState()
        }

        interpolationCounter++
        tankBody.body.interpolate(interpolationCoeff, interpolatedPosition, interpolatedOrientation)
        // Normalizing after interpolation keeps the quaternion at unit length before the matrix is
        // built from it.
        interpolatedOrientation.normalize()
        interpolatedMatrix.init(interpolatedOrientation, interpolatedPosition)
    }

    private fun isValidPhysicsState(): Boolean {
        val body = tankBody.body
        return body.state.isValid() && body.prevState.isValid()
    }

    private fun logInvalidPhysicsState() {
        if (invalidStateLogSent) {
            return
        }
        invalidStateLogSent = true
        val body = tankBody.body
        // When both states are invalid, only the current one is reported.
        val (name, bodyState) = when {
            !body.state.isValid() -> "current" to body.state
            else -> "previous" to body.prevState
        }
        AlternativaLogger.error(this, "Invalid $name physics state: ${invalidBodyStateToString(bodyState)}")
    }

    private fun invalidBodyStateToString(bodyState: BodyState): String {
        // Works on clones so that the zeroing below leaves the body untouched.
        val position = bodyState.position.clone()
        val velocity = bodyState.velocity.clone()
        val angularVelocity = bodyState.angularVelocity.clone()
        val orientation = bodyState.orientation.clone()
        // Finite components become 0, so the log shows only the bad values; for example, a
        // position of (3, NaN, 1) prints as (0, NaN, 0).
        zeroFiniteComponents(position)
        zeroFiniteComponents(velocity)
        zeroFiniteComponents(angularVelocity)
        zeroFiniteComponents(orientation)
        return "position: $position, velocity: $velocity, angularVelocity: $angularVelocity, orientation: $orientation"
    }

    /**
     * A component is zeroed when it is neither infinite nor NaN.
     */
    private fun zeroFiniteComponents(v: Vector3) {
        var x = v.x
        if (x.isInfinite().or(x.isNaN()).not()) {
            v.x = 0f
        }
        var y = v.y
        if (y.isInfinite().or(y.isNaN()).not()) {
            v.y = 0f
        }
        var z = v.z
        if (z.isInfinite().or(z.isNaN()).not()) {
            v.z = 0f
        }
    }

    private fun zeroFiniteComponents(q: Quaternion) {
        var w = q.w
        if (w.isInfinite().or(w.isNaN()).not()) {
            q.w = 0f
        }
        var x = q.x
        if (x.isInfinite().or(x.isNaN()).not()) {
            q.x = 0f
        }
        var y = q.y
        if (y.isInfinite().or(y.isNaN()).not()) {
            q.y = 0f
        }
        var z = q.z
        if (z.isInfinite().or(z.isNaN()).not()) {
            q.z = 0f
        }
    }

    private fun correctPhysicsState() {
        val body = tankBody.body
        if (!body.state.isValid()) {
            correctPhysicsState(body.state)
        }
        if (!body.prevState.isValid()) {
            correctPhysicsState(body.prevState)
        }
    }

    /**
     * Each of the four parts is reset with init() only if it is not finite; finite parts are kept.
     */
    private fun correctPhysicsState(state: BodyState) {
        if (!state.position.isFinite()) {
            state.position.init()
        }
        if (!state.velocity.isFinite()) {
            state.velocity.init()
        }
        if (!state.angularVelocity.isFinite()) {
            state.angularVelocity.init()
        }
        if (!state.orientation.isFinite()) {
            state.orientation.init()
        }
    }

    // Rejects every contact but counts them, so the tank knows whether anything still overlaps it.
    class SemiActiveFilter : BodyCollisionFilter {
        private var count_: Int = 0
        var count: Int
            get() = count_
            set(value) {
                count_ = value
            }

        /**
         * Returning false rejects the contact; every call adds one to count, which
         * runBeforePhysicsUpdate sets back to 0.
         */
        override fun considerBodies(body1: Body, body2: Body): Boolean {
            count++
            return false
        }
    }

}
