/*
 * Tracks a tank's max speed as the current speed times a client coefficient. The result goes to a
 * smoother that ramps toward it when updateMaxSpeed is called. Setting either factor recomputes
 * the smoother's target.
 */
package alternativa.tanks.battle.objects.tank

class SpeedProfile(
        private val baseMaxSpeed: Float,
        val acceleration: Float,
        private val maxSpeedSmoother: ValueSmoother
) {
    private var currentMaxSpeed: Float = baseMaxSpeed
    private var clientCoefficient: Float = 1f

    /**
     * Uses the target rather than the ramped value: a target of 6 with a base of 12 gives 0.5.
     */
    val maxSpeedMultiplier: Float
        get() = maxSpeedSmoother.targetValue / baseMaxSpeed

    init {
        maxSpeedSmoother.reset(baseMaxSpeed)
    }

    /**
     * With setImmediately the smoother jumps to the new speed at once; otherwise it ramps toward
     * it on later updates.
     */
    fun setCurrentMaxSpeed(value: Float, setImmediately: Boolean = false) {
        currentMaxSpeed = value
        val targetMaxSpeed = value * clientCoefficient
        if (setImmediately) {
            maxSpeedSmoother.reset(targetMaxSpeed)
        } else {
            maxSpeedSmoother.targetValue = targetMaxSpeed
        }
    }

    fun setClientCoefficient(value: Float) {
        clientCoefficient = value
        updateTargetMaxSpeed()
    }

    /**
     * Restores coefficient 1 and the base speed without ramping.
     */
    fun reset() {
        clientCoefficient = 1f
        currentMaxSpeed = baseMaxSpeed
        maxSpeedSmoother.reset(baseMaxSpeed)
    }

    fun updateMaxSpeed(dt: Float) = maxSpeedSmoother.update(dt)

    private fun updateTargetMaxSpeed() {
        maxSpeedSmoother.targetValue = clientCoefficient * currentMaxSpeed
    }
}
