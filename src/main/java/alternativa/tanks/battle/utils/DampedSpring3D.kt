/*
 * Moves a Vector3 toward a target as a three-axis damped spring with no dead zone, advanced each
 * time update is called with the elapsed seconds. Setting stiffness or damping recomputes the
 * cached coefficients, and the velocity and acceleration vectors carry over between calls. One
 * update overload moves the stored value. The other takes the current position and writes the next
 * one into a vector the caller supplies.
 */
package alternativa.tanks.battle.utils

import alternativa.math.Vector3

class DampedSpring3D(
    private var stiffness: Float,
    private var damping: Float = 1F,
) {
    private val velocity = Vector3(0F, 0F, 0F)

    private val acceleration = Vector3(0F, 0F, 0F)

    private var dampingCoefficient = 0F

    private var stiffnessSquared = 0F

    val value = Vector3(0F, 0F, 0F)

    init {
        calculateInternalCoeffs()
    }

    fun getStiffness(): Float {
        return stiffness
    }

    fun setStiffness(stiffness: Float) {
        this.stiffness = stiffness
        calculateInternalCoeffs()
    }

    fun getDamping(): Float {
        return damping
    }

    fun setDamping(damping: Float) {
        this.damping = damping
        calculateInternalCoeffs()
    }

    private fun calculateInternalCoeffs() {
        // These are the same coefficients as the scalar spring: stiffness 4 and damping 1 give 8
        // and 16.
        dampingCoefficient = 2 * this.stiffness * this.damping
        stiffnessSquared = this.stiffness * this.stiffness
    }

    fun reset() {
        reset(Vector3.ZERO)
    }

    fun reset(value: Vector3) {
        velocity.init(0F, 0F, 0F)
        this.value.init(value)
    }

    /**
     * On each axis it first finds the offset from the target after coasting on the current
     * velocity. Velocity then gains the acceleration kept from the last call. A new acceleration
     * is then derived from damping on the new velocity plus stiffness on the offset.
     */
    fun update(deltaSeconds: Float, targetPosition: Vector3) {
        // Deviation from the target position
        delta.x = value.x - targetPosition.x + velocity.x * deltaSeconds
        delta.y = value.y - targetPosition.y + velocity.y * deltaSeconds
        delta.z = value.z - targetPosition.z + velocity.z * deltaSeconds
        velocity.x += acceleration.x * deltaSeconds
        velocity.y += acceleration.y * deltaSeconds
        velocity.z += acceleration.z * deltaSeconds
        acceleration.init(0F, 0F, 0F)
        acceleration.x += -(dampingCoefficient * velocity.x)
        acceleration.y += -(dampingCoefficient * velocity.y)
        acceleration.z += -(dampingCoefficient * velocity.z)
        acceleration.x += -stiffnessSquared * delta.x
        acceleration.y += -stiffnessSquared * delta.y
        acceleration.z += -stiffnessSquared * delta.z
        // The stored value ends at the target shifted by that offset.
        value.sum(targetPosition, delta)
    }

    /**
     * The stored value stays untouched, but velocity and acceleration still advance, so mixing
     * both overloads on one instance shares that motion between them.
     */
    fun update(deltaSeconds: Float, position: Vector3, targetPosition: Vector3, result: Vector3) {
        // Deviation from the target position
        delta.x = position.x - targetPosition.x + velocity.x * deltaSeconds
        delta.y = position.y - targetPosition.y + velocity.y * deltaSeconds
        delta.z = position.z - targetPosition.z + velocity.z * deltaSeconds
        velocity.x += acceleration.x * deltaSeconds
        velocity.y += acceleration.y * deltaSeconds
        velocity.z += acceleration.z * deltaSeconds
        acceleration.init(0F, 0F, 0F)
        acceleration.x += -(dampingCoefficient * velocity.x)
        acceleration.y += -(dampingCoefficient * velocity.y)
        acceleration.z += -(dampingCoefficient * velocity.z)
        acceleration.x += -stiffnessSquared * delta.x
        acceleration.y += -stiffnessSquared * delta.y
        acceleration.z += -stiffnessSquared * delta.z
        result.init(targetPosition)
        result.add(delta)
    }

    private companion object {
        /**
         * This scratch vector is shared by every instance; each update writes all three axes
         * before reading them, so nothing carries over through it.
         */
        private val delta = Vector3(0F, 0F, 0F)
    }
}
