/*
 * Moves a value toward a target with bounded acceleration and speed, keeping the previous value
 * for interpolation between updates.
 */
package alternativa.tanks.battle.weapons.types.shaft

class DynamicValue(value: Float, var maxSpeed: Float, var acceleration: Float) {
    var value: Float = value
    var prevValue: Float = value
    var speed: Float = 0F

    fun update(targetValue: Float, dt: Float): Float {
        prevValue = value
        val direction: Int = when {
            targetValue > value -> 1
            targetValue < value -> -1
            else -> 0
        }
        if (direction != 0) {
            // Drops speed to zero when the target switches side, so reversing starts from rest.
            if (speed * direction < 0) {
                speed = 0F
            }
            speed += direction * acceleration * dt
            speed = speed.coerceIn(-maxSpeed, +maxSpeed)
            value += speed * dt
            // Clamping stops overshoot: value 0, target 0.05, speed 1, dt 0.1 gives 0.1, clamped
            // to 0.05.
            value = if (direction < 0) {
                value.coerceAtLeast(targetValue)
            } else {
                value.coerceAtMost(targetValue)
            }

        }
        return value
    }

    fun reset(value: Float) {
        this.value = value
        this.prevValue = value
        this.speed = 0F
    }

    /**
     * t 0 gives the previous value and t 1 the current one.
     */
    fun interpolate(t: Float) = prevValue + t * (value - prevValue)
}
