/*
 * Simulates a grenade's ballistic flight for a raycast shell. Each step is a parabola in a local
 * frame whose origin is the step's start point, with the Y axis along the horizontal heading and
 * the Z axis up, evaluated at the time since the step began. The raycast shell asks
 * getExpectedState for the next position and reports back through setActualState. When it reports
 * a hit, onHit either detonates the grenade through trigger messages, stops it, or reflects it.
 * Reflection restarts the step at the bounce point with a rewound start time, a reduced speed and
 * a new frame, then sends the resulting spin.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.getBattleEntity
import alternativa.tanks.battle.isTargetHit
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.raycastshell.HitCounter
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellMovement
import alternativa.tanks.battle.weapons.raycastshell.ShellStoppedMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.ShellStateUpdateMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeTrigger
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt

class GrenadeShell : EntityComponent(), RaycastShellMovement, HitCounter {
    private lateinit var params: GrenadeParams
    /**
     * Records which condition made the grenade explode; cleared on each InitShellMessage and set
     * only by the Set*GrenadeTrigger handlers, which onHit itself sends before exploding.
     */
    var trigger: GrenadeTrigger? = null
        private set

    /**
     * Last position reported through setActualState; getExpectedState measures the step distance
     * from it and checks it against minZ.
     */
    private val position = Vector3()

    /**
     * With maxRicochets = 2 the shell tolerates two bounces; the third static hit pushes
     * staticHitCount to 3 and counts as exceeded in onHit.
     */
    override val staticHitLimit: Int
        get() = this.params.maxRicochets
    override var targetHitLimit: Int = 0
    override var staticHitCount: Int = 0
    override var targetHitCount: Int = 0
    /**
     * Once true, the shell holds its last reported position until the next InitShellMessage clears
     * it.
     */
    var stopped: Boolean = false
        private set

    /**
     * Local-to-world frame of the current step, rebuilt by initMatrix whenever the step start
     * point or direction changes; getTimeByPosition must use it before it is rebuilt.
     */
    private val matrix = Matrix4()

    // Speed on start of the step (direct shot)
    private var stepStartSpeed: Float = 0.toFloat()

    // Elevation angle of the direction on start of the step
    private var stepStartAngle: Float = 0.toFloat()

    // Physics time on start of the step
    private var stepStartTimeMs: Int = 0

    // Position on start of the step
    private val stepStartPoint = Vector3()

    // Direction on start of the step
    private var stepStartDirection = Vector3()

    // Direction before reflection
    private val prevDirection = Vector3()

    private lateinit var raycastShell: RaycastShell
    /**
     * Ten units under the map's lowest bound; getExpectedState returns -1 once the shell falls
     * below it.
     */
    private var minZ: Float = 0.toFloat()
    /**
     * Guards against sending RemoveFromBattleMessage twice when both an explosion and a dispel
     * arrive.
     */
    private var removed: Boolean = false

    /**
     * Added directly as a signed vertical acceleration in the motion formulas, so its sign decides
     * which way the arc curves.
     */
    private val gravity: Float
        get() = world.scene.gravity * params.gravityFactor

    fun init(params: GrenadeParams) {
        this.params = params
    }

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)
        minZ = world.mapParams.bounds.minZ - 10f

        // Starts a fresh shot: the first step begins now at the muzzle, so flightTimeSec starts
        // from zero.
        entity.on(InitShellMessage::class, stage = 0, activeAfterRemove = false) {
            trigger = null
            staticHitCount = 0
            stopped = false
            removed = false
            stepStartSpeed = it.speed
            stepStartTimeMs = world.physicsTime
            stepStartPoint.init(it.muzzlePosition)
            stepStartDirection.init(it.direction)
            stepStartAngle = getHorizontalAngle(it.direction)
            initMatrix()
        }
        entity.on(RaycastShellHitMessage::class, 0, false, ::onHit)
        // Runs at stage -100; the removed flag makes removal happen once, however many explode or
        // dispel messages arrive.
        entity.on(ExplodeMessage::class, stage = -100, activeAfterRemove = false) {
            if (!removed) {
                entity.send(RemoveFromBattleMessage)
            }
        }
        entity.on(GrenadeDispelled::class, stage = 0, activeAfterRemove = false) {
            if (!removed) {
                entity.send(RemoveFromBattleMessage)
            }
        }
        entity.on(RemoveFromBattleMessage::class, stage = 0, activeAfterRemove = false) {
            removed = true
        }
        entity.on(SetTankGrenadeTrigger::class, 0, false) {
            trigger = GrenadeTrigger.TANK
        }
        entity.on(SetShotGrenadeTrigger::class, 0, false) {
            trigger = GrenadeTrigger.SHOT_EXPLOSION
        }
        entity.on(SetTimerGrenadeTrigger::class, 0, false) {
            trigger = GrenadeTrigger.TIMER
        }
        entity.on(SetRicochetsGrenadeTrigger::class, 0, false) {
            trigger = GrenadeTrigger.RICOCHETS_EXCEEDING
        }
    }

    /**
     * Signed elevation: acos gives the angle between the direction and its horizontal projection,
     * and the sign of z makes downward directions negative. For (0, 0.6, 0.8) the cosine is 0.6
     * and the result is about 0.927 radians.
     */
    private fun getHorizontalAngle(direction: Vector3): Float {
        return sign(direction.z) * acos(getHorizontalCosAngle(direction))
    }

    /**
     * The dot product equals the cosine only when direction has unit length.
     */
    private fun getHorizontalCosAngle(direction: Vector3): Float {
        // Get projection on XY-plane
        horizontalDirection.init(direction)
        horizontalDirection.projectOnPlane(Vector3.UP)
        horizontalDirection.normalize()
        return horizontalDirection.dot(direction)
    }

    /**
     * Handles each collision reported by the raycast shell, in priority order: tank hit, ricochet
     * limit, stop, reflect.
     */
    private fun onHit(m: RaycastShellHitMessage) {
        // Another handler already ended the shell on this hit.
        if (m.shellDestroyed) return
        val hit = m.rayHit.isTargetHit

        // A tank hit detonates only when TANK is among the allowed triggers; otherwise the hit is
        // ignored here and neither counts as a bounce nor reflects the shell.
        if (hit) {
            if (params.triggers.contains(GrenadeTrigger.TANK)) {
                entity.send(SetTankGrenadeTrigger)
                entity.send(TankHitMessage.get(m.rayHit.position, m.hitDirection, m.trajectoryLength, m.rayHit.getBattleEntity()))

                entity.send(ExplodeMessage)
                m.shellDestroyed = true
            }
            return
        }

        staticHitCount++

        val ricochetLimitExceeded = staticHitCount > params.maxRicochets
        // Without the RICOCHETS_EXCEEDING trigger the grenade does not explode but falls through
        // to the stop branch below.
        if (ricochetLimitExceeded) {
            if (params.triggers.contains(GrenadeTrigger.RICOCHETS_EXCEEDING)) {
                entity.send(SetRicochetsGrenadeTrigger)
                entity.send(StaticHitMessage.get(m.rayHit, m.hitDirection, m.trajectoryLength))
                entity.send(ExplodeMessage)
                m.shellDestroyed = true
                return
            }
        }

        // Compares the speed the current step started with, not the speed at the moment of impact.
        val slow = stepStartSpeed < params.stopSpeed
        if (slow || ricochetLimitExceeded) {
            stopped = true
            stoppedMessage.hitPosition.init(m.rayHit.position)
            stoppedMessage.direction.init(m.hitDirection)
            stoppedMessage.normal.init(m.rayHit.normal)
            entity.send(stoppedMessage)
            // Making the previous position equal the current one leaves an empty segment for the
            // next raycast.
            raycastShell.prevPosition.init(raycastShell.currPosition)

            return
        }

        // Reflect
        reflectDirection(m)
    }

    /**
     * Reused for every stop, so its vectors are overwritten each time it is sent.
     */
    private val stoppedMessage = ShellStoppedMessage(Vector3(), Vector3(), Vector3())

    /**
     * Bounces the grenade off the hit surface while keeping the time it spent past the contact
     * point. The leftover time must be measured with the old frame, so getTimeAfterReflection runs
     * before the step params and matrix change.
     */
    private fun reflectDirection(m: RaycastShellHitMessage) {
        val afterReflectionTime = getTimeAfterReflection()

        // Direction after reflection
        prevDirection.init(m.hitDirection)
        stepStartDirection.init(m.hitDirection)
        stepStartDirection.reflect(m.rayHit.normal)

        // Assign new direction
        raycastShell.direction = stepStartDirection

        // Reassign step params
        stepStartTimeMs = (world.physicsTime - afterReflectionTime * 1000f).toInt()
        stepStartPoint.init(raycastShell.currPosition)
        stepStartAngle = getHorizontalAngle(stepStartDirection)

        // Recalc speed and update matrix
        calcSpeedAfterRicochet()
        initMatrix()
        getPositionByTime(afterReflectionTime, tmp)

        // Raycast towards the expected position to check collision after reflection
        raycastDirection.x = tmp.x - raycastShell.currPosition.x
        raycastDirection.y = tmp.y - raycastShell.currPosition.y
        raycastDirection.z = tmp.z - raycastShell.currPosition.z

        // The ray starts 1% of the way toward the predicted point, just off the contact point.
        ricochetPosition.interpolate(raycastShell.currPosition, tmp, 0.01f)

        // If the new arc would run into other static geometry, a second reflection is applied from
        // that hit point and the speed is scaled again.
        val collided = world.collisionDetector.raycastStatic(ricochetPosition, raycastDirection, 1f, 16, rayHit)
        if (collided) {
            raycastDirection.reflect(rayHit.normal)
            raycastDirection.normalize()

            // Reassign step params
            stepStartPoint.init(rayHit.position)
            stepStartDirection.init(raycastDirection)
            stepStartAngle = getHorizontalAngle(stepStartDirection)
            initMatrix()

            calcSpeedAfterRicochet()
            getPositionByTime(afterReflectionTime, tmp)

            raycastShell.currPosition.init(tmp)
            raycastShell.direction = raycastDirection // New direction
        } else {
            // Shell position set by 'time after reflection' can be inside geometry when it collides with corner of the box
            // In that case shell will instantly collide with the same box
            // So collision check should be performed first
            raycastShell.currPosition.init(tmp)
        }

        updateRotationSpeed()
    }

    /**
     * Rebuilds the speed from the two arc components at flightTimeSec and scales the magnitude by
     * how sharply the direction turned. k is 1 for no turn and 0 for a full reversal: with min
     * scale 0.4 and max 0.8, a head-on bounce (dot -1) keeps 0.4 of the speed and a right-angle
     * bounce (dot 0) keeps 0.6.
     */
    private fun calcSpeedAfterRicochet() {
        // Compute speed after reflection
        val vx = stepStartSpeed * sin(stepStartAngle) + gravity * flightTimeSec
        val vy = stepStartSpeed * cos(stepStartAngle)

        // Speed conservation law on XY-plane
        val k = 0.5f * (1f + prevDirection.dot(stepStartDirection)) // [0, 1]
        val min = params.minRicochetSpeedScale
        val scale = min + (params.maxRicochetSpeedScale - min) * k
        stepStartSpeed = Math.hypot(vx.toDouble(), vy.toDouble()).toFloat() * scale
    }

    /**
     * Derives a spin vector from the bounce. A sum below 1e-6 means the directions are nearly
     * opposite, and the spin is set to zero; otherwise each axis gets the sign of the matching
     * cross-product component times getRotation. Turning (0, 1, 0) into (0, 0, 1) gives cross (1,
     * 0, 0) and rotation (0.5, 0, 0).
     */
    private fun updateRotationSpeed() {
        if (sum.init(prevDirection).add(stepStartDirection).squaredLength() < 1e-6) {
            rotation.init(Vector3.ZERO)
        } else {
            val axisProjection = projectionCross.init(prevDirection).cross(stepStartDirection)
            rotation.init(
                    sign(axisProjection.x) * getRotation(Vector3.X_AXIS),
                    sign(axisProjection.y) * getRotation(Vector3.Y_AXIS),
                    sign(axisProjection.z) * getRotation(Vector3.Z_AXIS))
        }
        entity.send(UpdateRotationSpeedMessage(rotation))
    }

    /**
     * Returns 1 when both directions project onto the same heading in the plane normal to axis,
     * 0.5 at right angles and 0 when opposite.
     */
    private fun getRotation(axis: Vector3): Float {
        previousDirectionProjection.init(prevDirection).projectOnPlane(axis).normalize()
        currentDirectionProjection.init(stepStartDirection).projectOnPlane(axis).normalize()

        return 0.5f * (1f + previousDirectionProjection.dot(currentDirectionProjection))
    }

    /**
     * Seconds since the step start; stepStartTimeMs is in milliseconds of physics time.
     */
    private val flightTimeSec: Float
        get() = .001f * (world.physicsTime - stepStartTimeMs)

    /**
     * Time already spent past the contact: the time the current arc needs to reach the contact
     * point is subtracted from the total step time. expectedDistance, the horizontal gap between
     * the expected and current positions, only selects which formula getTimeByPosition uses.
     */
    private fun getTimeAfterReflection(): Float {
        val expectedDistance = Math.hypot((raycastShell.expectedPosition.x - raycastShell.currPosition.x).toDouble(), (raycastShell.expectedPosition.y - raycastShell.currPosition.y).toDouble()).toFloat()
        val timeUntilCollision = getTimeByPosition(raycastShell.currPosition, expectedDistance)
        return flightTimeSec - timeUntilCollision
    }

    /**
     * Evaluates the step's parabola at timeSec in the local frame, where the flight stays in the
     * Y-Z plane, then maps it to world space with the step matrix.
     */
    private fun getPositionByTime(timeSec: Float, position: Vector3) {
        val y = stepStartSpeed * cos(stepStartAngle) * timeSec
        val x = 0f
        val z = stepStartSpeed * sin(stepStartAngle) * timeSec + gravity * timeSec * timeSec * .5f

        localPosition.x = x
        localPosition.y = y
        localPosition.z = z

        // Transform local vector to global
        position.x = matrix.m00 * localPosition.x + matrix.m01 * localPosition.y + matrix.m02 * localPosition.z + matrix.m03
        position.y = matrix.m10 * localPosition.x + matrix.m11 * localPosition.y + matrix.m12 * localPosition.z + matrix.m13
        position.z = matrix.m20 * localPosition.x + matrix.m21 * localPosition.y + matrix.m22 * localPosition.z + matrix.m23
    }

    /**
     * Inverts the parabola for the point's local coordinates. With enough horizontal travel the
     * time is local y over horizontal speed; otherwise it solves z = c·t + g·t²/2 and takes the
     * root (-c - sqrt(c² + 2gz)) / g. For c = 10, g = -10 and z = 0 this gives a = 20, b = 10 and
     * a time of 2 s, when the arc returns to launch height.
     */
    private fun getTimeByPosition(position: Vector3, horizontalDistance: Float): Float {
        // Transform shell position to local space
        matrix.transformInverseOrtho(position, localPosition)

        val a: Float
        val b: Float

        if (horizontalDistance > MINIMAL_HORIZONTAL_DISTANCE) {
            a = localPosition.y
            b = stepStartSpeed * cos(stepStartAngle)
        } else {
            val c = stepStartSpeed * sin(stepStartAngle)
            a = c + sqrt(c * c + 2f * gravity * localPosition.z)
            b = -gravity
        }

        // Time of flight to the given position
        return a / b
    }

    /**
     * Crossing DOWN with the horizontal heading gives the X axis, which with the heading and world
     * Z forms the step frame placed at stepStartPoint.
     */
    private fun initMatrix() {
        // Horizontal projection of the step direction
        yAxis.init(stepStartDirection)
        yAxis.projectOnPlane(Vector3.Z_AXIS)
        yAxis.normalize()

        // Perpendicular to the vertical plane of the flight
        xAxis.x = Vector3.DOWN.y * yAxis.z - Vector3.DOWN.z * yAxis.y
        xAxis.y = Vector3.DOWN.z * yAxis.x - Vector3.DOWN.x * yAxis.z
        xAxis.z = Vector3.DOWN.x * yAxis.y - Vector3.DOWN.y * yAxis.x

        matrix.init(xAxis, yAxis, Vector3.Z_AXIS, stepStartPoint)
    }

    /**
     * Returns -1 once the last reported position has fallen below minZ, 0 with an unchanged
     * position while stopped, and otherwise the distance from the last reported position to the
     * arc's point at the current flight time.
     */
    override fun getExpectedState(dt: Float, nextPosition: Vector3, nextDirection: Vector3): Float {
        if (position.z < minZ) {
            // Shell below bottom level of the map
            return -1f
        }
        if (stopped) {
            nextPosition.init(position)
            return 0f
        }
        getPositionByTime(flightTimeSec, nextPosition)
        return nextPosition.distance(position)
    }

    /**
     * Only the position is kept; direction and trajectoryLength are not stored.
     */
    override fun setActualState(position: Vector3, direction: Vector3, trajectoryLength: Float) {
        this.position.init(position)
        entity.send(ShellStateUpdateMessage)
    }

    companion object {

        const val MINIMAL_HORIZONTAL_DISTANCE = 1f // Horizontal distance above which flight time is computed from the horizontal motion only

        /**
         * Scratch vectors shared by all instances of this class; each method overwrites what it
         * uses before reading it.
         */
        private val xAxis = Vector3()
        private val yAxis = Vector3()
        private val localPosition = Vector3()
        private val tmp = Vector3()
        private val ricochetPosition = Vector3()

        private var rayHit = RayHit()
        private val raycastDirection = Vector3()
        private var horizontalDirection = Vector3()

        private val projectionCross = Vector3()
        private val previousDirectionProjection = Vector3()
        private val currentDirectionProjection = Vector3()

        private val sum = Vector3()
        private val rotation = Vector3()

    }
}
