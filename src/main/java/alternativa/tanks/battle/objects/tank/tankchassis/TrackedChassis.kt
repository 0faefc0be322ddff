package alternativa.tanks.battle.objects.tank.tankchassis

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.objects.tank.chassis.tracked_chassis.TrackedChassisControlState
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.AnalogInput
import kotlin.math.abs
import kotlin.math.sign

/**
 * The chassis of a tank on two tracks. Each physics step, rays cast down from the tracks hold the
 * body above the ground like springs, and the tracks that touch the ground drive the body toward
 * the speeds the control state asks for: forward and back along the hull, turning about its up
 * axis, and no sliding sideways.
 *
 * Accelerations are per second; the linear ones in client units, the turning ones in radians.
 */
class TrackedChassis : EntityComponent() {

    var acceleration = 0f
    var reverseAcceleration = 0f
    var sideAcceleration = 0f
    var turnAcceleration = 0f
    var reverseTurnAcceleration = 0f
    var stabilizationAcceleration = 0f

    /**
     * Bodies of these collision groups carry the tracks besides the static geometry.
     */
    var tracksCollisionGroup = 0

    /**
     * The turn speed step used for control given as directions only.
     */
    var turnSpeedNumber = AnalogInput.maxTurnSpeedNumber

    val controlState = TrackedChassisControlState()

    /**
     * 1 forward, -1 back, 0 standing.
     */
    val movementDirection: Int
        get() = controlState.moveForwardSpeed.sign

    /**
     * 1 left, -1 right, 0 straight.
     */
    val turnDirection: Int
        get() = controlState.turnLeftSpeed.sign

    /**
     * How many rays touched the ground in the last step.
     */
    var raysInContact = 0
        private set

    private lateinit var suspension: SuspensionParams
    private lateinit var body: Body
    private val rayOrigins = ArrayList<Vector3>()
    private var rayLength = 0f

    private val filter = object : IRayCollisionFilter {
        override fun considerBody(body: Body): Boolean = body !== this@TrackedChassis.body
    }

    /**
     * @param bodySize full size of the hull: x across, y along, z up
     */
    fun init(suspensionParams: SuspensionParams, bodySize: Vector3) {
        suspension = suspensionParams
        rayLength = suspensionParams.rayOffset + suspensionParams.clearance
        val trackX = bodySize.x / 2 * TRACK_POSITION
        val trackLength = bodySize.y * TRACK_POSITION
        val z = -bodySize.z / 2 + suspensionParams.rayOffset
        val count = suspensionParams.raysPerTrack
        for (side in intArrayOf(-1, 1)) {
            for (i in 0 until count) {
                val y = if (count == 1) 0f else -trackLength / 2 + trackLength * i / (count - 1)
                rayOrigins.add(Vector3(side * trackX, y, z))
            }
        }
    }

    override fun initComponent() {
        body = getComponent<TankBodyComponent>().body
    }

    fun resetControl() {
        controlState.init(0, 0)
    }

    /**
     * Adds this step's suspension and track forces to the body. Does nothing while the body is in
     * no physics scene.
     */
    fun applyForces(maxSpeed: Float, maxTurnSpeed: Float, dt: Float) {
        val scene = body.scene ?: return
        val state = body.state
        body.baseMatrix.getRight(right)
        body.baseMatrix.getForward(forward)
        body.baseMatrix.getUp(up)
        down.init(up, -1f)

        val gravity = abs(scene.gravity.z)
        val rayMass = body.mass / rayOrigins.size
        // Springs that carry the body's weight when compressed by half the clearance.
        val stiffness = gravity * rayMass / (suspension.clearance / 2)
        val damping = rayMass * minOf(suspension.damping, 1 / dt)
        val group = STATIC_GROUP or tracksCollisionGroup

        raysInContact = 0
        for (i in 0 until rayOrigins.size) {
            origin.set(rayOrigins[i]).transform(body.baseMatrix).add(state.position)
            rayHit.clear()
            if (!scene.collisionDetector.raycast(origin, down, rayLength, group, rayHit, filter)) {
                continue
            }
            raysInContact++
            val compression = rayLength - rayHit.t
            // Velocity of the body at the ray's origin, along the up axis.
            offset.diff(origin, state.position)
            pointVelocity.set(state.angularVelocity).cross(offset).add(state.velocity)
            val upSpeed = pointVelocity.dot(up)
            val force = stiffness * compression - damping * upSpeed
            if (force > 0) {
                body.addWorldForce(rayHit.position, up, force)
            }
        }
        if (raysInContact == 0) {
            return
        }
        val grip = raysInContact.toFloat() / rayOrigins.size

        val move = controlState.getNormalizedMove()
        val speed = state.velocity.dot(forward)
        val targetSpeed = move * maxSpeed
        val speedLimit = if (move == 0f || targetSpeed * speed < 0) reverseAcceleration else acceleration
        val forwardAcceleration = ((targetSpeed - speed) / dt).coerceIn(-speedLimit, speedLimit)
        body.addForce(forward, body.mass * forwardAcceleration * grip)

        val sideSpeed = state.velocity.dot(right)
        val slideAcceleration = (-sideSpeed / dt).coerceIn(-sideAcceleration, sideAcceleration)
        body.addForce(right, body.mass * slideAcceleration * grip)

        var turn = controlState.getNormalizedTurnLeft()
        if (controlState.hasInvertedTurn()) {
            turn = -turn
        }
        val turnSpeed = state.angularVelocity.dot(up)
        val targetTurnSpeed = turn * maxTurnSpeed
        val turnLimit = when {
            turn == 0f -> stabilizationAcceleration
            targetTurnSpeed * turnSpeed < 0 -> reverseTurnAcceleration
            else -> turnAcceleration
        }
        val angularAcceleration = ((targetTurnSpeed - turnSpeed) / dt).coerceIn(-turnLimit, turnLimit)
        // Torque that gives this angular acceleration about the up axis.
        inertiaAxis.set(up).transform(body.invInertiaWorld)
        val invInertia = inertiaAxis.dot(up)
        if (invInertia > 0) {
            torque.init(up, angularAcceleration * grip / invInertia)
            body.addTorque(torque)
        }
    }

    companion object {
        /**
         * Collision group of the map's static geometry.
         */
        private const val STATIC_GROUP = 16

        /**
         * Tracks lie this far out of the hull's half width, and the rays cover this much of its
         * length.
         */
        private const val TRACK_POSITION = 0.8f

        private val right = Vector3()
        private val forward = Vector3()
        private val up = Vector3()
        private val down = Vector3()
        private val origin = Vector3()
        private val offset = Vector3()
        private val pointVelocity = Vector3()
        private val inertiaAxis = Vector3()
        private val torque = Vector3()
        private val rayHit = RayHit()
    }
}
