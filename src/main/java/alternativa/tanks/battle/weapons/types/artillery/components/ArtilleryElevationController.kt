/*
 * Drives an artillery barrel's elevation angle in fixed physics steps and smooths it for
 * rendering. Input bits from setRemoteWeaponControlState go into userControlState and are copied
 * to realControlState only while lockMask is unlocked. runAfterPhysicsUpdate moves currAngle with
 * acceleration, capped by the speed profile and by the min and max angles, or eases it back to the
 * default angle in auto mode. interpolatePhysicsState blends prevAngle and currAngle for display.
 * Angles are stored with the opposite sign to the public weaponDirection, and init must run before
 * AddToBattleMessage because reset uses primarySpeedProfile.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.math.clampAngle
import alternativa.tanks.battle.PhysicsInterpolator
import alternativa.tanks.battle.PostPhysicsController
import alternativa.tanks.battle.objects.tank.ArtilleryControlState
import alternativa.tanks.battle.objects.tank.SimpleValueSmoother
import alternativa.tanks.battle.objects.tank.SpeedProfile
import alternativa.tanks.battle.objects.tank.components.WeaponDirectionController
import alternativa.tanks.battle.objects.tank.components.WeaponDirectionProvider
import alternativa.tanks.battle.objects.tank.components.WeaponSpeedProfile
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.utils.LockMask
import kotlin.math.abs
import kotlin.math.sign

class ArtilleryElevationController : EntityComponent(),
    PostPhysicsController, PhysicsInterpolator, WeaponSpeedProfile,
    WeaponDirectionProvider, WeaponDirectionController {
    override lateinit var primarySpeedProfile: SpeedProfile

    /**
     * Internal angles are negated relative to weaponDirection and setWeaponDirection, so both
     * conversions must stay in step.
     */
    private var currAngle = 0f
    private var prevAngle = 0f
    var interpolatedAngle = 0f

    private var currentSpeed = 0f

    private var defaultAngle = 0f
    private var minAngle = 0f
    private var maxAngle = 0f

    private var prevRotationDirection = 0

    override val weaponDirection: Float
        get() = -interpolatedAngle

    fun setWeaponDirection(value: Float) {
        currAngle = -value
    }

    /**
     * Negated like weaponDirection, so it reports direction in the public sign convention.
     */
    override val rotationDirection: Int
        get() = -sign(currentSpeed).toInt()

    /**
     * Locking clears the real controls and the speed. Unlocking copies userControlState again, so
     * input held during the lock takes effect at once.
     */
    private val lockMask = LockMask(0, ::lockHandler)
    val userControlState = ArtilleryControlState(::userControlStateChangeHandler)

    private val realControlState = ArtilleryControlState()

    /**
     * Also sets all three angle fields to defaultAngle, so the barrel starts at rest there.
     */
    fun init(
        minAngle: Float,
        maxAngle: Float,
        defaultAngle: Float,
        rotationAcceleration: Float,
        maxRotationSpeed: Float
    ) {
        this.minAngle = minAngle
        this.maxAngle = maxAngle
        this.defaultAngle = defaultAngle
        prevAngle = defaultAngle
        currAngle = defaultAngle
        interpolatedAngle = defaultAngle

        primarySpeedProfile = SpeedProfile(
            maxRotationSpeed,
            rotationAcceleration,
            SimpleValueSmoother(0.3f, 10f)
        )
    }

    override fun initComponent() {
        entity.on(AddToBattleMessage::class, 0, false, ::addToBattle)
        entity.on(RemoveFromBattleMessage::class, 0, false, ::removeFromBattle)
    }

    private fun userControlStateChangeHandler() {
        if (!lockMask.isLocked) {
            realControlState.bits = userControlState.bits
        }
    }

    private fun lockHandler(isLocked: Boolean) {
        if (isLocked) {
            realControlState.bits = 0
            currentSpeed = 0F
        } else {
            realControlState.bits = userControlState.bits
        }
    }

    override fun setRemoteWeaponControlState(bits: Int) {
        userControlState.bits = bits
    }

    override fun setRemoteWeaponDirection(direction: Float) {
        setWeaponDirection(direction)
    }

    override fun lock(mask: Int) {
        lockMask.lock(mask)
    }

    override fun unlock(mask: Int) {
        lockMask.unlock(mask)
    }

    private fun addToBattle(m: AddToBattleMessage) {
        reset()
        world.addPostPhysicsController(this)
        world.addPhysicsInterpolator(this)
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) {
        world.removePostPhysicsController(this)
        world.removePhysicsInterpolator(this)
    }

    private fun reset() {
        prevAngle = defaultAngle
        currAngle = defaultAngle
        currentSpeed = 0F
        primarySpeedProfile.reset()
    }

    override fun runAfterPhysicsUpdate(deltaTimeSec: Float) {
        // Set before any early return, so interpolation holds still on locked or idle steps.
        prevAngle = currAngle

        // Updated even while locked, so the speed profile keeps advancing.
        val primaryMaxSpeed = primarySpeedProfile.updateMaxSpeed(deltaTimeSec)
        if (lockMask.isLocked) return

        val isAutoRotation = realControlState.isAutoRotation
        // clampAngle wraps the difference, and its sign picks the way back to the default in auto
        // mode.
        val distanceToCenter = clampAngle(defaultAngle - currAngle)

        val rotationDirection = if (isAutoRotation) {
            distanceToCenter.sign.toInt()
        } else {
            realControlState.direction
        }

        // Any change of direction, including a stop, drops speed to zero, so no momentum carries
        // over a reversal.
        if (prevRotationDirection != rotationDirection) {
            prevRotationDirection = rotationDirection
            currentSpeed = 0f
        }

        if (rotationDirection == 0) {
            currentSpeed = 0f
            return
        }

        // For example, acceleration 2 and a step of 0.1 s add 0.2 to the speed, which moves the
        // angle 0.02 this step.
        currentSpeed += rotationDirection * primarySpeedProfile.acceleration * deltaTimeSec
        currentSpeed = currentSpeed.coerceIn(-primaryMaxSpeed, primaryMaxSpeed)

        val vibrationAngle = currentSpeed * deltaTimeSec
        var nextAngle = (currAngle + vibrationAngle).coerceIn(minAngle, maxAngle)

        if (isAutoRotation) {
            // If this step would pass the default, it lands exactly on it and stops. For example,
            // distance 0.01 and step 0.02 snap to defaultAngle.
            if (abs(vibrationAngle) > abs(distanceToCenter)) {
                nextAngle = defaultAngle
                currentSpeed = 0f
            }
        } else {
            // At a limit the clamp leaves the angle unchanged, so speed is cleared and does not
            // build up against the stop.
            if (nextAngle - currAngle == 0f) {
                currentSpeed = 0f
            }
        }

        currAngle = nextAngle
    }

    override fun interpolatePhysicsState(interpolationCoeff: Float) {
        // For example, prev 0, curr 0.1 and coeff 0.5 give 0.05.
        interpolatedAngle = prevAngle + (currAngle - prevAngle) * interpolationCoeff
    }
}
