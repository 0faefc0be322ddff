/*
 * Moves a guided rocket shell along its path one time step at a time. Message handlers set the
 * range and the lock target, and reset travelled length and flight time at launch.
 * getExpectedState proposes the next position, direction and length for a step: it first turns
 * toward the target's lock point at a capped angular speed, then flies straight, with speed ramped
 * by getDistance. setActualState writes back the accepted state and announces it, while hits are
 * forwarded to the entity and expiry becomes a self-destruct.
 */
package alternativa.tanks.battle.weapons.types.striker.components

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.tanks.battle.localToGlobal
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellMovement
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.SelfDestructMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.ShellStateUpdateMessage
import alternativa.tanks.battle.weapons.types.striker.messages.InitGuidedRocketMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.messages.ExpireMessage
import kotlin.math.acos
import kotlin.math.sin
import kotlin.math.sqrt

class StrikerRocket : EntityComponent(), RaycastShellMovement {

    private var minSpeed: Float = 0f
    private var maxSpeed: Float = 0f
    private var accelerationTime: Float = 0f
    private var angularSpeed: Float = 0f

    /**
     * Total path length allowed, set from InitShellMessage; getExpectedState stops the rocket once
     * less than one unit of it remains.
     */
    private var maxDistance: Float = 0f

    val position = Vector3()
    val direction = Vector3()

    private var target: BattleEntity? = null

    /**
     * Lock point in the target body's local frame, turned into world coordinates on every step so
     * the aim follows the moving tank.
     */
    private val localTargetPoint = Vector3()

    /**
     * Length travelled so far, as last passed to setActualState; flightTime instead advances
     * inside getExpectedState and drives the speed ramp.
     */
    private var distance: Float = 0f
    private var flightTime: Float = 0f

    fun init(minSpeed: Float, maxSpeed: Float, accelerationTime: Float, angularSpeed: Float) {
        this.minSpeed = minSpeed
        this.maxSpeed = maxSpeed
        this.accelerationTime = accelerationTime
        this.angularSpeed = angularSpeed
    }

    override fun initComponent() {
        // Launch resets travelled length and flight time, so the speed ramp starts again from
        // minSpeed.
        entity.on(InitShellMessage::class, 0, false) {
            maxDistance = it.maxDistance
            distance = 0f
            flightTime = 0f
        }
        entity.on(InitGuidedRocketMessage::class, 0, false) {
            target = it.target
            localTargetPoint.init(it.localLockPoint)
        }
        // Once the target leaves the battle the rocket stops steering and flies straight.
        entity.on(RemoveFromBattleMessage::class, 0, false) {
            target = null
        }
        entity.on(RaycastShellHitMessage::class, 0, false, ::onHit)
        entity.on(ExpireMessage::class, 0, false) {
            entity.send(SelfDestructMessage)
        }
    }

    /**
     * Passes the wrapped hit message on to the entity's own handlers and flags the shell as
     * destroyed.
     */
    private fun onHit(m: RaycastShellHitMessage) {
        entity.send(m.hitMessage)
        m.shellDestroyed = true
    }

    override fun setActualState(position: Vector3, direction: Vector3, trajectoryLength: Float) {
        this.position.init(position)
        this.direction.init(direction)
        this.distance = trajectoryLength
        entity.send(ShellStateUpdateMessage)
    }

    /**
     * Returns -1 when under one unit of range is left; otherwise fills nextPosition and
     * nextDirection from the current state and returns the length covered in dt, made of a turning
     * part and a straight part.
     */
    override fun getExpectedState(dt: Float, nextPosition: Vector3, nextDirection: Vector3): Float {
        var remainingDistance = maxDistance - distance
        if (remainingDistance < 1f) {
            return -1f
        }
        nextPosition.init(position)
        nextDirection.init(direction)
        var rotationTime = 0f
        var rotationDistance = 0f
        var flightDistance = 0f
        val currentTarget = target
        if (currentTarget != null) {
            if (isValidTarget(currentTarget)) {
                currentTarget.getComponent(TankBodyComponent::class).body.localToGlobal(localTargetPoint, globalTargetPoint)
                toTarget.x = globalTargetPoint.x - position.x
                toTarget.y = globalTargetPoint.y - position.y
                toTarget.z = globalTargetPoint.z - position.z
                var distance2 = toTarget.x * toTarget.x + toTarget.y * toTarget.y + toTarget.z * toTarget.z
                // Rocket exactly on the lock point: +x is used as the direction to avoid dividing
                // by zero.
                if (distance2 == 0f) {
                    toTarget.x = 1f
                } else {
                    val invDistance = 1f / sqrt(distance2)
                    toTarget.x *= invDistance
                    toTarget.y *= invDistance
                    toTarget.z *= invDistance
                }
                val cosine = toTarget.x * direction.x + toTarget.y * direction.y + toTarget.z * direction.z
                // Below this cosine (about 2.6 degrees off course) the rocket turns; closer
                // alignment counts as already on course.
                if (cosine < 0.999f) {
                    // Clamping keeps rounding error from pushing the dot product below -1, outside
                    // the domain of acos.
                    val angle = acos(cosine.coerceAtLeast(-1f))
                    // Turning time is the time needed to face the target, capped at the step:
                    // angle 1 rad at 2 rad/s gives 0.1 s and 0.2 rad for dt 0.1 s, but 0.5 s for
                    // dt 1 s.
                    rotationTime = (angle / angularSpeed).coerceAtMost(dt)
                    var path = angularSpeed * rotationTime
                    rotationDistance = getDistance(flightTime, rotationTime)
                    // If the turn would outrun the range, the turn angle shrinks in proportion and
                    // takes the whole step, leaving no straight part.
                    if (rotationDistance >= remainingDistance) {
                        val factor = remainingDistance / rotationDistance
                        rotationTime = dt
                        rotationDistance = remainingDistance
                        path *= factor
                    }
                    remainingDistance -= rotationDistance
                    // The arc is replaced by its chord: rotate by half the angle, move along the chord, rotate by the other half.
                    val k = 0.5f * path
                    // An arc of length L through angle 2k has chord L*sin(k)/k; for a quarter
                    // turn, 100 units of arc give about 90 units of chord.
                    val distanceToSection = rotationDistance * sin(k) / k
                    rotationAxis.x = direction.y * toTarget.z - direction.z * toTarget.y
                    rotationAxis.y = direction.z * toTarget.x - direction.x * toTarget.z
                    rotationAxis.z = direction.x * toTarget.y - direction.y * toTarget.x
                    distance2 = rotationAxis.x * rotationAxis.x + rotationAxis.y * rotationAxis.y + rotationAxis.z * rotationAxis.z
                    // The cross product is zero when the rocket points straight away from the
                    // target; +x is then used as the axis.
                    if (distance2 == 0f) {
                        rotationAxis.x = 1f
                    } else {
                        val invSide = 1f / sqrt(distance2)
                        rotationAxis.x *= invSide
                        rotationAxis.y *= invSide
                        rotationAxis.z *= invSide
                    }
                    // The half-angle rotation is applied before and after the chord move, so
                    // nextDirection ends up turned by the whole path.
                    rotationMatrix.init(rotationAxis, path * 0.5f)
                    nextDirection.transform(rotationMatrix)
                    nextPosition.x += nextDirection.x * distanceToSection
                    nextPosition.y += nextDirection.y * distanceToSection
                    nextPosition.z += nextDirection.z * distanceToSection
                    nextDirection.transform(rotationMatrix)
                } else {
                    rotationTime = 0f
                    rotationDistance = 0f
                }
            } else {
                // A target that is no longer an active tank is dropped for good, and this step
                // flies straight.
                target = null
                rotationTime = 0f
                rotationDistance = 0f
            }
        }
        // Time not spent turning is flown straight, with speed taken from the ramp at flightTime +
        // rotationTime and length clipped to the range left.
        val linearTime = dt - rotationTime
        if (linearTime > 0f) {
            flightDistance = getDistance(flightTime + rotationTime, linearTime).coerceAtMost(remainingDistance)
            nextPosition.x += nextDirection.x * flightDistance
            nextPosition.y += nextDirection.y * flightDistance
            nextPosition.z += nextDirection.z * flightDistance
        }
        // Flight time advances here on each call that has range left, not in setActualState.
        flightTime += dt
        return rotationDistance + flightDistance
    }

    /**
     * Distance covered from beginTime over dt while speed rises linearly from minSpeed to maxSpeed
     * across accelerationTime, then holds at maxSpeed. Example: speeds 10 and 30, accelerationTime
     * 2, beginTime 1, dt 2 give 1 s of ramp averaging 25 (25 units) plus 1 s at 30, so 55.
     */
    fun getDistance(beginTime: Float, dt: Float): Float {
        if (beginTime >= accelerationTime) {
            return maxSpeed * dt
        }
        val acceleration = (maxSpeed - minSpeed) / accelerationTime
        val startSpeed = minSpeed + acceleration * beginTime
        val endTime = beginTime + dt
        if (endTime <= accelerationTime) {
            return getDistanceForAcceleratedMovement(startSpeed, acceleration, dt)
        }
        val timeAfterAcceleration = endTime - accelerationTime
        return getDistanceForAcceleratedMovement(startSpeed, acceleration, dt - timeAfterAcceleration) + maxSpeed * timeAfterAcceleration
    }

    /**
     * Only a tank in ACTIVE state can be steered toward; an entity without TankComponent fails the
     * check.
     */
    private fun isValidTarget(entity: BattleEntity): Boolean = entity.getComponentOrNull(TankComponent::class)?.state == ClientTankState.ACTIVE

    /**
     * Multiplies dt by the mean of start and end speed, which is exact for constant acceleration.
     */
    private fun getDistanceForAcceleratedMovement(startSpeed: Float, acceleration: Float, dt: Float): Float {
        val speed = startSpeed + (0.5f * acceleration) * dt
        return speed * dt
    }

    companion object {
        /**
         * Scratch values shared by every StrikerRocket; they hold data only within one
         * getExpectedState call.
         */
        private val globalTargetPoint = Vector3()
        private val toTarget = Vector3()
        private val rotationAxis = Vector3()
        private val rotationMatrix = Matrix3()
    }

}
