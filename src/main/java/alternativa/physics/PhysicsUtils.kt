/*
 * Fills inverse inertia tensors for solid boxes and cylinders into a caller-supplied matrix. Mass
 * of zero or below is rejected, and infinite mass yields a zero tensor.
 */
package alternativa.physics

import alternativa.math.Matrix3
import alternativa.math.Vector3

object PhysicsUtils {

    fun setBoxInvInertia( mass: Float, halfSize: Vector3, result: Matrix3) {
        if (mass <= 0){
            throw ArgumentError()
        }
        result.init(Matrix3.ZERO)
        // For infinite mass inverse inertia tensor is zero
        if (mass == Float.POSITIVE_INFINITY) {
            return
        }
        // Box inertia about x is m(y²+z²)/3 with half sizes, so its inverse is 3/(m(y²+z²)). For
        // example, mass 3 with all half sizes 1 gives 0.5 on each axis.
        val x2 = halfSize.x * halfSize.x
        val y2 = halfSize.y * halfSize.y
        val z2 = halfSize.z * halfSize.z
        val three = 3f
        result.m00 = three / ((y2 + z2) * mass)
        result.m11 = three / ((z2 + x2) * mass)
        result.m22 = three / (mass * (x2 + y2))
    }

    fun getCylinderInvInertia(mass: Float, r: Float, h:Float, result: Matrix3) {
        if (mass <= 0){
            throw ArgumentError()
        }
        result.init(Matrix3.ZERO)
        // For infinite mass inverse inertia tensor is zero
        if (mass == Float.POSITIVE_INFINITY) {
            return
        }
        // The cylinder axis is z. Transverse inertia is m(h²/12 + r²/4) and axial inertia is m
        // r²/2, both inverted here. For example, mass 2 with r 1 gives an axial value of 1.
        val invInertia = 1 / ((h * h / 12 + r * r / 4) * mass)

        result.m00 = invInertia
        result.m11 = invInertia
        result.m22 = 2 / (mass * r * r)
    }
}
