/*
 * Simulates turret yaw in hull-local radians and answers with its heading. setControlState always
 * records the requested control, but it reaches the real control fields only while no lock is
 * held. After each physics step, runAfterPhysicsUpdate moves direction under one of three control
 * modes, using the current speed profile's max speed and acceleration. interpolatePhysicsState
 * then blends prevDirection toward direction and adds a spring offset that tick decays. The
 * component registers with the world on AddToBattleMessage and unregisters and resets on
 * RemoveFromBattleMessage; init must run first, because both speed profiles are lateinit.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.math.clampAngle
import alternativa.math.clampAngleDelta
import alternativa.math.moveValueTowards
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.BattleUtils
import alternativa.tanks.battle.PhysicsInterpolator
import alternativa.tanks.battle.PostPhysicsController
import alternativa.tanks.battle.objects.tank.SimpleValueSmoother
import alternativa.tanks.battle.objects.tank.SpeedProfile
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.DetachTurret
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.utils.DampedSpring
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.AnalogInput
import alternativa.tanks.utils.LockMask
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.TurretControlType
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class Turret : EntityComponent(), WeaponSpeedProfile, PostPhysicsController, PhysicsInterpolator, WeaponDirectionController, WeaponMount, TickFunction {

    override val turretDirection: Float
        get() = direction
    override val interpolatedTurretDirection: Float
        get() = interpolatedDirection
    override val isMoving: Boolean
        get() = rotationSpeed.toDouble() != 0.0

    override lateinit var primarySpeedProfile: SpeedProfile
        private set
    private lateinit var currentSpeedProfile: SpeedProfile
    var rotationSpeed: Float = 0f
        private set
    var direction: Float = 0f
        set(value) {
            field = value.clampAngle()
        }
    var interpolatedDirection: Float = 0f
        set(value) {
            field = value.clampAngle()
        }
    var realControlInput: Float = 0f
        private set
    private var controlInput: Float = 0f
    private var prevRotationDirection: Float = 0f
    var realSpeedNumber: Int = 0
        private set
    var rotationSpeedNumber: Int = AnalogInput.maxTurretSpeedNumber
        private set
    private var maxRotationSpeed: Float = 0f
    /**
     * When the callback gets true, the real state becomes a stopped ROTATION_DIRECTION with zero
     * input. Otherwise the last requested type, input and speed number are restored, so a request
     * made while locked takes effect on unlock.
     */
    private val locks: LockMask = LockMask { if (it) setRealControlState(TurretControlType.ROTATION_DIRECTION, 0f, 0) else setRealControlState(controlType, controlInput, rotationSpeedNumber) }
    private var controlType = TurretControlType.ROTATION_DIRECTION
    var realControlType = controlType
        private set
    private var prevDirection: Float = 0f
    /**
     * Holds a visual angle offset added on top of interpolation; tick pulls it back toward 0.
     */
    private val spring: DampedSpring = DampedSpring(12f)
    /**
     * Elevation is copied straight to the interpolated value, so it is never smoothed between
     * physics steps.
     */
    override var barrelElevation: Float = 0f
        set(value) {
            field = value
            interpolatedBarrelElevation = value
        }
    override var interpolatedBarrelElevation: Float = 0f
        private set
    override var isAttached = true
        private set

    override val tickGroup = TickGroup.BEFORE_PHYSICS

    private lateinit var tankPhysics: TankPhysicsComponent

    /**
     * The local angle a becomes the vector (-sin a, cos a, 0), so angle 0 points along +Y, and the
     * final atan2(-x, y) inverts that mapping. With a = 0 and an identity hull matrix, the vector
     * is (0, 1, 0) and the result is 0.
     */
    val globalDirection: Float
        get() {
            val angleRad = interpolatedDirection.toDouble()
            dir.init(-sin(angleRad).toFloat(), cos(angleRad).toFloat(), 0f)
            val m = tankPhysics.interpolatedMatrix
            val absM22 = Math.abs(m.m22)
            // While |m22| is at least 0.3, the direction is carried through the hull matrix
            // unchanged.
            if (absM22 >= 0.3f) {
                dir.transform3(m)
            } else {
                // Hull is tilted too steeply: rotate the frame back towards upright before projecting
                val rotAngle = 0.3f - absM22
                m.getUp(up)
                // Crossing the up vector with Z gives a horizontal rotation axis. It is zero only
                // when up is parallel to Z, and then the X axis is used.
                up.cross(Vector3.Z_AXIS)
                val lengthSquared = up.x * up.x + up.y * up.y + up.z * up.z
                if (lengthSquared == 0.0f) {
                    up.x = 1f
                } else {
                    val invLength = 1f / sqrt(lengthSquared)
                    up.x = up.x * invLength
                    up.y = up.y * invLength
                    up.z = up.z * invLength
                }
                // Rotates by 0.3 - |m22| radians about that axis after the hull transform; for
                // |m22| = 0.1 that is 0.2 rad.
                m1.init(up, rotAngle)
                m2.init(m)
                m2.append(m1)
                dir.transform(m2)
            }
            return atan2(-dir.x.toDouble(), dir.y.toDouble()).toFloat()
        }

    /**
     * Must be called before the turret is updated; it also makes the new profile the active one.
     */
    fun init(rotationAcceleration: Float, maxRotationSpeed: Float) {
        primarySpeedProfile = SpeedProfile(maxRotationSpeed, rotationAcceleration, SimpleValueSmoother(0.3f, 10f))
        currentSpeedProfile = primarySpeedProfile
    }

    override fun initComponent() {
        tankPhysics = entity.getComponent(TankPhysicsComponent::class)
        entity.on(AddToBattleMessage::class) { m -> addToBattle(m) }
        entity.on(RemoveFromBattleMessage::class) { m -> removeFromBattle(m) }
        entity.on(DetachTurret::class) { isAttached = false }
        // Answers with the raw simulated direction, not the interpolated one.
        entity.on(GetTurretDirection::class) { m -> m.direction = direction }
    }

    private fun addToBattle(m: AddToBattleMessage) {
        // Re-arms a turret that DetachTurret marked detached in an earlier battle.
        isAttached = true
        world.addPostPhysicsController(this)
        world.addPhysicsInterpolator(this)
        world.addTickFunction(this)
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) {
        reset()
        world.removePostPhysicsController(this)
        world.removePhysicsInterpolator(this)
        world.removeTickFunction(this)
    }

    override fun lock(mask: Int) {
        locks.lock(mask)
    }

    override fun unlock(mask: Int) {
        locks.unlock(mask)
    }

    fun setPrimarySpeedProfile() {
        setSpeedProfile(primarySpeedProfile)
    }

    fun setSpeedProfile(profile: SpeedProfile) {
        this.currentSpeedProfile = profile
    }

    fun setControlState(controlType: TurretControlType, controlInput: Float, rotationSpeedNumber: Int) {
        this.controlType = controlType
        this.controlInput = controlInput
        this.rotationSpeedNumber = rotationSpeedNumber
        if (locks.isNotLocked) {
            setRealControlState(controlType, controlInput, rotationSpeedNumber)
        }
    }

    fun setRemoteDirection(remoteDirection: Float) {
        // The spring takes the gap between the angle now on screen and the new remote angle, and
        // prevDirection equals direction. Interpolation therefore first yields the old on-screen
        // angle, and the gap then decays instead of showing a jump.
        spring.value = clampAngleDelta(interpolatedDirection, remoteDirection)
        prevDirection = remoteDirection
        direction = remoteDirection
    }

    fun returnToDefaultDirection() {
        setControlState(TurretControlType.TARGET_ANGLE_LOCAL, 0f, AnalogInput.maxTurretSpeedNumber)
    }

    fun stopRotation() {
        setControlState(TurretControlType.ROTATION_DIRECTION, 0f, 0)
    }

    private fun setRealControlState(controlType: TurretControlType, controlInput: Float, speedNumber: Int) {
        this.realControlType = controlType
        this.realControlInput = controlInput
        this.realSpeedNumber = speedNumber
    }

    override fun runAfterPhysicsUpdate(deltaTimeSec: Float) {
        // The profile's max speed advances every step, even while locked.
        maxRotationSpeed = currentSpeedProfile.updateMaxSpeed(deltaTimeSec)
        // Saved before any change so interpolation spans exactly this step.
        prevDirection = direction
        if (locks.isLocked) {
            rotationSpeed = 0f
            return
        }
        when (realControlType) {
            TurretControlType.ROTATION_DIRECTION -> updateDirectionalRotation(deltaTimeSec)
            TurretControlType.TARGET_ANGLE_LOCAL -> rotateToLocalDirection(deltaTimeSec, realControlInput)
            TurretControlType.TARGET_ANGLE_WORLD -> {
                // The world target is converted to hull-local on every step, so the turret keeps
                // its world heading while the hull turns.
                val targetDirection = getLocalDirectionFromWorldDirection(controlInput)
                rotateToLocalDirection(deltaTimeSec, targetDirection)
            }
            else -> {}
        }
    }

    private fun updateDirectionalRotation(dt: Float) {
        if (realControlInput.toDouble() == 0.0) {
            rotationSpeed = 0f
        } else {
            // Reversing the input drops speed to zero before the turret accelerates the other way.
            if (prevRotationDirection != realControlInput) {
                rotationSpeed = 0f
            }
            rotationSpeed = calculateRotationSpeed(rotationSpeed, realControlInput, dt)
            direction += rotationSpeed * dt
        }
        prevRotationDirection = realControlInput
    }

    private fun calculateRotationSpeed(currentSpeed: Float, rotationDirection: Float, dt: Float): Float {
        // Example: a max speed of 2, a speed-number fraction of 0.5 and input -1 give a target of
        // -1 rad/s.
        val targetSpeed = maxRotationSpeed * AnalogInput.discreteToGameValue(rotationSpeedNumber, AnalogInput.turretFractions) * rotationDirection

        // The speed changes by at most acceleration * dt per step.
        return moveValueTowards(currentSpeed, targetSpeed, currentSpeedProfile.acceleration * dt)
    }

    private fun rotateToLocalDirection(dt: Float, targetDirection: Float) {
        var angleDelta = clampAngleDelta(targetDirection, direction)
        // Within ANGLE_EPSILON the turret snaps onto the target and stops.
        if (Math.abs(angleDelta) < ANGLE_EPSILON) {
            direction = targetDirection
            rotationSpeed = 0f
        } else {
            // A speed pointing away from the remaining delta, or a zero speed, restarts from zero.
            if (rotationSpeed * angleDelta <= 0f) {
                rotationSpeed = 0f
            }
            val step = rotationSpeed * dt
            // Prevents overshoot: with 0.01 rad left and a step of 0.05, direction snaps to the
            // target.
            if (Math.abs(step).toDouble() > Math.abs(angleDelta).toDouble()) {
                direction = targetDirection
            } else {
                direction += step
            }
            // Only the sign is kept, so the speed keeps accelerating toward the target without
            // easing off; the snap above ends the motion.
            angleDelta = Math.signum(angleDelta)
            rotationSpeed = calculateRotationSpeed(rotationSpeed, angleDelta, dt)
        }
    }

    private fun getLocalDirectionFromWorldDirection(worldDirection: Float): Float {
        BattleUtils.fillDirectionVector(v, worldDirection)
        // Applying the transpose of the hull's base matrix brings the world vector into the hull
        // frame.
        v.transformTransposed(tankPhysics.body.baseMatrix)
        return BattleUtils.getDirectionAngle(v)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Milliseconds are turned into seconds, and the spring is driven toward 0.
        spring.update(deltaMillis * 0.001f, 0f)
    }

    override fun interpolatePhysicsState(interpolationCoeff: Float) {
        val delta = clampAngleDelta(direction, prevDirection)
        // Example: with prev 0.1, direction 0.2, coefficient 0.5 and spring 0, the result is 0.15.
        // clampAngleDelta keeps the blend on the short way across the ±π wrap.
        interpolatedDirection = (prevDirection + interpolationCoeff * delta + spring.value).clampAngle()
    }

    fun reset() {
        rotationSpeed = 0f
        prevDirection = 0f
        direction = prevDirection
        interpolatedDirection = 0f
        currentSpeedProfile = primarySpeedProfile
        // Clears the primary profile's state as well as making it current again.
        primarySpeedProfile.reset()
        spring.reset()
    }

    companion object {

        /**
         * Scratch objects shared by every instance; each method reads its results before any other
         * call can overwrite them.
         */
        private val m1 = Matrix3()
        private val m2 = Matrix3()
        private val up = Vector3()
        private val dir = Vector3()
        private val v = Vector3()
        private const val ANGLE_EPSILON = 0.008726646f
    }
}
