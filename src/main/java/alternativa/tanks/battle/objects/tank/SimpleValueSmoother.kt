/*
 * Moves a current value toward a target at a fixed rate per unit of dt, with separate rates for
 * rising and falling, and never overshoots.
 */
package alternativa.tanks.battle.objects.tank

class SimpleValueSmoother(
        private var smoothingSpeedUp: Float,
        private var smoothingSpeedDown: Float = smoothingSpeedUp,
        targetValue: Float = 0f,
        private var currentValue: Float = targetValue
) : ValueSmoother {
    override var targetValue: Float = targetValue

    /**
     * Sets both values, so the next update returns value with no ramp.
     */
    override fun reset(value: Float) {
        currentValue = value
        targetValue = value
    }

    override fun update(dt: Float): Float {
        when {
            currentValue < targetValue -> {
                currentValue += smoothingSpeedUp * dt
                // Clamps an overshoot: current 0, target 1, speed 4 and dt 0.5 give 2, which is
                // cut back to 1.
                if (currentValue > targetValue) {
                    currentValue = targetValue
                }
            }

            currentValue > targetValue -> {
                currentValue -= smoothingSpeedDown * dt
                if (currentValue < targetValue) {
                    currentValue = targetValue
                }
            }
        }
        return currentValue
    }
}
