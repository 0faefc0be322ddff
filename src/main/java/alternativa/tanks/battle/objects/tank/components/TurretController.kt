/*
 * Rotates a tank turret once per physics step, either from rotate commands or by auto-rotating
 * toward a target angle, and then smooths the angle that is shown between steps. Control bits go
 * from userControlState into realControlState unless the LockMask is locked; locking clears those
 * bits and stops the turret. runAfterPhysicsUpdate saves the previous direction, speeds up within
 * the current SpeedProfile and writes turret.turretDirection, and interpolatePhysicsState blends
 * from that saved angle to the new one. The component registers with the world only on
 * AddToBattleMessage, after reset, so init must already have set primarySpeedProfile.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.math.clampAngle
import alternativa.math.getAsRadians
import alternativa.tanks.battle.PhysicsInterpolator
import alternativa.tanks.battle.PostPhysicsController
import alternativa.tanks.battle.objects.tank.SimpleValueSmoother
import alternativa.tanks.battle.objects.tank.SpeedProfile
import alternativa.tanks.battle.objects.tank.TurretControlState
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.utils.LockMask
import kotlin.math.sign

class TurretController : EntityComponent(), PostPhysicsController, PhysicsInterpolator, WeaponSpeedProfile, WeaponDirectionProvider, WeaponDirectionController {
    lateinit private var tankBody: TankBodyComponent
    lateinit private var turret: TurretComponent

    override lateinit var primarySpeedProfile: SpeedProfile
        private set

    var autoRotationDirection = 0f
        set(value) {
            // Stored after clampAngle, the same wrapping that localAutoRotationDirection applies
            // to the target it derives from this value.
            field = clampAngle(value)
        }
    var autoRotationMode = AutoRotationMode.LOCAL

    /**
     * The handler copies new bits into realControlState, but only while nothing holds the lock.
     */
    val userControlState = TurretControlState(::userControlStateChangeHandler)

    /**
     * This is the state the physics step reads; it differs from userControlState only while
     * locked.
     */
    private val realControlState = TurretControlState()
    private var currentRotationSpeed: Float = 0.toFloat()
    private var prevDirection: Float = 0.toFloat()
    private var prevRotationDirection: Int = 0

    override val rotationDirection: Int
        get() = sign(currentRotationSpeed).toInt()

    lateinit private var currentSpeedProfile: SpeedProfile

    override val weaponDirection: Float
        get() = turret.interpolatedTurretDirection

    /**
     * On lock the turret stops at once; on unlock the latest user bits are applied again, so a key
     * held during the lock takes effect on release.
     */
    private val lockMask = LockMask(callback = { locked ->
            if (locked) {
                realControlState.bits = 0
                currentRotationSpeed = 0f
            } else {
                realControlState.bits = userControlState.bits
            }
        })

    private var smoothInterpolatedDirection: Boolean = false

    fun init(rotationAcceleration: Float, maxRotationSpeed: Float, smoothInterpolatedDirection: Boolean) {
        this.primarySpeedProfile = SpeedProfile(maxRotationSpeed, rotationAcceleration, SimpleValueSmoother(0.3f, 10f))
        this.currentSpeedProfile = primarySpeedProfile
        this.smoothInterpolatedDirection = smoothInterpolatedDirection
    }

    private fun userControlStateChangeHandler() {
        if (!lockMask.isLocked) {
            realControlState.bits = userControlState.bits
        }
    }

    override fun setRemoteWeaponControlState(bits: Int) {
        userControlState.bits = bits
    }

    override fun setRemoteWeaponDirection(direction: Float) {
        // Only the physics angle jumps; the shown angle catches up in interpolatePhysicsState.
        turret.turretDirection = direction
    }

    override fun lock(mask: Int) {
        lockMask.lock(mask)
    }

    override fun unlock(mask: Int) {
        lockMask.unlock(mask)
    }

    fun setPrimarySpeedProfile() {
        setSpeedProfile(primarySpeedProfile)
    }

    fun setSpeedProfile(profile: SpeedProfile) {
        currentSpeedProfile = profile
    }

    override fun initComponent() {
        tankBody = entity.getComponent(TankBodyComponent::class)
        turret = entity.getComponent(TurretComponent::class)

        entity.on(AddToBattleMessage::class, this::addToBattle)
        entity.on(RemoveFromBattleMessage::class, this::removeFromBattle)
    }

    private fun addToBattle(m: AddToBattleMessage) {
        reset()
        world.addPostPhysicsController(this)
        world.addPhysicsInterpolator(this)
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) {
        // Through the change handler this also clears realControlState unless locked.
        userControlState.bits = 0
        world.removePostPhysicsController(this)
        world.removePhysicsInterpolator(this)
    }

    override fun runAfterPhysicsUpdate(deltaTimeSec: Float) {
        // Saved before the lock check so interpolation always has a start angle, even while the
        // turret is held; updateMaxSpeed also runs on every step.
        prevDirection = turret.turretDirection
        val maxSpeed = currentSpeedProfile.updateMaxSpeed(deltaTimeSec)
        if (lockMask.isLocked) {
            return
        }

        val autoRotationMode = realControlState.isAutoRotation
        val trgDirection = localAutoRotationDirection
        var angle = clampAngle(trgDirection - turret.turretDirection)
        // Differences below the dead zone count as reached, which stops jitter around the target.
        if (Math.abs(angle) < AUTO_ROTAION_DEAD_ZONE) {
            angle = 0f
        }
        // Auto mode turns toward the remaining angle's sign, and manual mode uses the command
        // bits.
        val rotationDirection = if (autoRotationMode) sign(angle).toInt() else realControlState.rotationDirection
        // A change of direction restarts from zero speed, so no speed carries over in the old
        // direction.
        if (prevRotationDirection != rotationDirection) {
            prevRotationDirection = rotationDirection
            currentRotationSpeed = 0f
        }
        if (rotationDirection == 0) {
            currentRotationSpeed = 0f
            return
        }
        // For example, acceleration 2 and deltaTimeSec 0.1 add 0.2 rad/s per step until the value
        // reaches ±maxSpeed.
        currentRotationSpeed += rotationDirection.toFloat() * currentSpeedProfile.acceleration * deltaTimeSec
        currentRotationSpeed = currentRotationSpeed.coerceIn(-maxSpeed, maxSpeed)
        val r = currentRotationSpeed * deltaTimeSec
        var newTurrentDir = turret.turretDirection + r
        // Snaps to the target instead of overshooting: with angle 0.01 and a step r of 0.02, the
        // turret lands exactly on trgDirection.
        if (autoRotationMode && Math.abs(r) > Math.abs(angle)) {
            newTurrentDir = trgDirection
        }

        turret.turretDirection = newTurrentDir
    }

    private val localAutoRotationDirection: Float
        get() {
            var direction = when (autoRotationMode) {
                AutoRotationMode.LOCAL -> {
                    autoRotationDirection
                }
                AutoRotationMode.WORLD -> {
                    // WORLD mode subtracts the hull heading, so the aim stays fixed in the world
                    // while the hull turns.
                    autoRotationDirection - chassisDirection
                }
            }
            direction = clampAngle(direction)
            return direction
        }

    // When the chassis is nearly vertical, the heading is taken from the third matrix column instead.
    private val chassisDirection: Float
        get() {
            val bodyMatrix = tankBody.body.baseMatrix
            val x = if (Math.abs(bodyMatrix.m21) < 0.999) {
                bodyMatrix.m01.toDouble()
            } else if (bodyMatrix.m21 > 0) {
                (-bodyMatrix.m02).toDouble()
            } else {
                bodyMatrix.m02.toDouble()
            }
            val y = if (Math.abs(bodyMatrix.m21) < 0.999) {
                bodyMatrix.m11.toDouble()
            } else if (bodyMatrix.m21 > 0) {
                (-bodyMatrix.m12).toDouble()
            } else {
                bodyMatrix.m12.toDouble()
            }
            // Zero is the +y axis, and positive angles turn toward −x: (x=0, y=1) gives 0, and
            // (x=−1, y=0) gives π/2.
            return Math.atan2(-x, y).toFloat()
        }

    override fun interpolatePhysicsState(interpolationCoeff: Float) {
        val currentDirection = prevDirection
        // Blends along the shorter arc from the angle before the last step to the current one.
        val newInterpolatedDirection = moveAngleTowards(currentDirection, turret.turretDirection, interpolationCoeff)
        if (smoothInterpolatedDirection) {
            // Changes under one degree are applied directly. Larger jumps, such as a remote
            // direction set, close 30% of the gap on each call.
            if (Math.abs(newInterpolatedDirection - turret.interpolatedTurretDirection) < (1f * Math.PI.toFloat() / 180f)) {
                turret.interpolatedTurretDirection = newInterpolatedDirection
            } else {
                turret.interpolatedTurretDirection = moveAngleTowards(turret.interpolatedTurretDirection, newInterpolatedDirection, 0.3f)
            }
        } else {
            turret.interpolatedTurretDirection = newInterpolatedDirection
        }
    }

    /**
     * Every entry into battle starts with zero angles, zero speed, the primary profile and that
     * profile's state reset.
     */
    private fun reset() {
        prevDirection = 0f
        turret.turretDirection = 0f
        turret.interpolatedTurretDirection = 0f
        currentRotationSpeed = 0f
        autoRotationDirection = 0f
        currentSpeedProfile = primarySpeedProfile
        primarySpeedProfile.reset()
    }

    /**
     * When the raw difference goes past ±π, this goes the other way round the circle and wraps the
     * result. For example, from 170° to −170° with fraction 0.25 the difference is −340°, so the
     * angle moves forward 5° to 175°.
     */
    private fun moveAngleTowards(startAngle: Float, targetAngle: Float, fraction: Float): Float {
        val diff = targetAngle - startAngle
        if (diff < -Math.PI) {
            var newAngle = startAngle + fraction * (diff + 2f * Math.PI.toFloat())
            if (newAngle > Math.PI) {
                newAngle -= 2f * Math.PI.toFloat()
            }
            return newAngle
        } else if (diff > Math.PI) {
            var newAngle = startAngle - fraction * (2f * Math.PI.toFloat() - diff)
            if (newAngle < -Math.PI) {
                newAngle += 2f * Math.PI.toFloat()
            }
            return newAngle
        } else {
            return startAngle + fraction * diff
        }
    }

    enum class AutoRotationMode {
        LOCAL,
        WORLD
    }

    companion object {
        val AUTO_ROTAION_DEAD_ZONE = getAsRadians(0.1f)
    }

}
