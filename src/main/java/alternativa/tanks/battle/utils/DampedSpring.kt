/*
 * Smooths a scalar toward a moving target as a damped spring, advanced by calling update once per
 * frame with the elapsed seconds. Setting stiffness or damping recomputes two cached coefficients.
 * The first update overload keeps value, velocity and acceleration between calls.
 */
package alternativa.tanks.battle.utils

class DampedSpring(stiffness: Float, damping: Float = 1F, var epsilon: Float = 0F) {
    var stiffness: Float = stiffness
        set(value) {
            field = value
            calculateInternalCoeffs()
        }

    var damping: Float = damping
        set(value) {
            field = value
            calculateInternalCoeffs()
        }

    /**
     * Velocity.
     */
    private var velocity = 0F

    /**
     * Value of the spring.
     */
    var value = 0F

    /**
     * The acceleration of spring.
     */
    private var acceleration = 0F

    private var dampingCoefficient = 0F

    private var stiffnessSquared = 0F

    init {
        calculateInternalCoeffs()
    }

    private fun calculateInternalCoeffs() {
        // With stiffness 4 and damping 1 the coefficients are 8 and 16, so stiffness acts as the
        // natural frequency and damping as its ratio, where 1 is the critically damped case.
        dampingCoefficient = 2 * this.stiffness * this.damping
        stiffnessSquared = this.stiffness * this.stiffness
    }

    /**
     * Resets the state of the spring.
     *
     * @param value Current state of the spring.
     */
    fun reset(value: Float = 0F) {
        velocity = 0F
        this.value = value
    }

    fun update(deltaSeconds: Float, targetValue: Float) {
        // Deviation from the target position
        val delta = value - targetValue + velocity * deltaSeconds
        // Velocity gains the acceleration stored by the previous call, so a change of target first
        // shows in the motion on the next call.
        velocity += acceleration * deltaSeconds
        // Dead zone: with epsilon 0.5, a deviation of 2 pulls like 1.5 and a deviation of 0.3
        // gives no spring force at all.
        val dif = difference(delta, 0F, epsilon)
        acceleration = -(dampingCoefficient * velocity) - stiffnessSquared * dif
        value = targetValue + delta
    }

    /**
     * Does not store the value: it advances velocity and acceleration from the current value
     * passed in, returns the next value instead, and ignores epsilon.
     */
    fun update(deltaSeconds: Float, currValue: Float, targetValue: Float): Float {
        val delta = currValue - targetValue + velocity * deltaSeconds
        velocity += acceleration * deltaSeconds
        acceleration = -(dampingCoefficient * velocity) - stiffnessSquared * delta
        return targetValue + delta
    }

    private fun difference(x: Float, y: Float, epsilon: Float): Float {
        val d = x - y
        return if (d > epsilon) d - epsilon else if (d < -epsilon) d + epsilon else 0F
    }

}
