/*
 * A mutable rotation quaternion whose setters and arithmetic overwrite the receiver's own w, x, y,
 * z, and many of them return the receiver so calls can chain. Rotations come in from axis-angle
 * pairs, Euler angles or a Matrix4. They are combined by Hamilton products in either order,
 * integrated from an angular velocity, and blended by nlerp or slerp. They go out as 3x3 rotation
 * entries, single basis columns, a rotation vector or Euler angles, and those conversions give a
 * pure rotation only for a unit quaternion. The companion's scratch vector and quaternion are
 * shared by every instance and are overwritten on the Matrix4 and Euler paths.
 */
package alternativa.math

import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * w is the scalar part and x, y, z the vector part; the defaults (1, 0, 0, 0) are the identity
 * rotation.
 */
class Quaternion(
    var w: Float = 1.0f,
    var x: Float = 0.0f,
    var y: Float = 0.0f,
    var z: Float = 0.0f
) {

    fun init(w: Double, x: Double, y: Double, z: Double): Quaternion {
        this.w = w.toFloat()
        this.x = x.toFloat()
        this.y = y.toFloat()
        this.z = z.toFloat()
        return this
    }

    /**
     * Called with no arguments, this resets the receiver to the identity.
     */
    fun init(w: Float = 1.0f, x: Float = 0.0f, y: Float = 0.0f, z: Float = 0.0f): Quaternion {
        this.w = w
        this.x = x
        this.y = y
        this.z = z
        return this
    }

    fun init(q: Quaternion): Quaternion {
        w = q.w
        x = q.x
        y = q.y
        z = q.z
        return this
    }

    /**
     * Fills the shared vec through getRotation, then reads vec as Euler angles, so the result
     * follows the product order used by fromEulerAngles.
     */
    fun init(m: Matrix4): Quaternion {
        m.getRotation(
            vec
        )
        fromEulerAngles(
            vec
        )
        return this
    }

    /**
     * Sets w to cos(angle/2) and the vector part to axis/|axis| times sin(angle/2), so the axis
     * need not be unit length. For example, axis (0,0,2) with angle π gives about (0, 0, 0, 1). A
     * zero axis divides by zero and leaves non-finite components.
     */
    fun initFromAxisAngle(axis: Vector3, angle: Float): Quaternion {
        val angle05 = angle * 0.5f
        w = cos(angle05)
        val sin05 = sin(angle05)
        val norm =
            sqrt(
                axis.x * axis.x + axis.y * axis.y + axis.z * axis.z
            )
        val sin05divNorm = sin05 / norm
        x = axis.x * sin05divNorm
        y = axis.y * sin05divNorm
        z = axis.z * sin05divNorm
        return this
    }

    /**
     * Does the same as the Vector3 overload, with the axis components passed separately.
     */
    fun initFromAxisAngle(x: Float, y: Float, z: Float, angle: Float): Quaternion {
        val angle05 = angle * 0.5f
        w = cos(angle05)
        val sin05 = sin(angle05)
        val norm = sqrt(x * x + y * y + z * z)
        val sin05divNorm = sin05 / norm
        this.x = x * sin05divNorm
        this.y = y * sin05divNorm
        this.z = z * sin05divNorm
        return this
    }

    /**
     * A zero sum of squares sets w to 1 instead of dividing by zero, so an all-zero quaternion
     * becomes the identity.
     */
    fun normalize(): Quaternion {
        val length = w * w + x * x + y * y + z * z
        if (length == 0f) {
            w = 1f
        } else {
            val invSqrt = 1 / sqrt(length)
            w *= invSqrt
            x *= invSqrt
            y *= invSqrt
            z *= invSqrt
        }
        return this
    }

    /**
     * Replaces the receiver with the product q·this, with q on the left. For example, if the
     * receiver is the identity, the result equals q.
     */
    fun append(q: Quaternion): Quaternion {
        val rw = q.w * w - q.x * x - q.y * y - q.z * z
        val rx = q.w * x + q.x * w + q.y * z - q.z * y
        val ry = q.w * y + q.y * w + q.z * x - q.x * z
        val rz = q.w * z + q.z * w + q.x * y - q.y * x
        w = rw
        x = rx
        y = ry
        z = rz
        return this
    }

    /**
     * Computes this·q, the opposite order to append; quaternion products don't commute, so
     * swapping the two changes the rotation.
     */
    fun prepend(q: Quaternion): Quaternion {
        val rw = w * q.w - x * q.x - y * q.y - z * q.z
        val rx = w * q.x + x * q.w + y * q.z - z * q.y
        val ry = w * q.y + y * q.w + z * q.x - x * q.z
        val rz = w * q.z + z * q.w + x * q.y - y * q.x
        w = rw
        x = rx
        y = ry
        z = rz
        return this
    }

    /**
     * Replaces the receiver with (0, v)·this, treating v as a pure quaternion on the left; the
     * result is generally not unit length.
     */
    fun rotateByVector(v: Vector3): Quaternion {
        val rw = -v.x * x - v.y * y - v.z * z
        val rx = v.x * w + v.y * z - v.z * y
        val ry = v.y * w + v.z * x - v.x * z
        val rz = v.z * w + v.x * y - v.y * x
        w = rw
        x = rx
        y = ry
        z = rz
        return this
    }

    // Integrates the angular velocity over dt, then renormalizes.
    fun rotate(angularVelocity: Vector3, dt: Float): Quaternion {
        val omegaX = angularVelocity.x * dt
        val omegaY = angularVelocity.y * dt
        val omegaZ = angularVelocity.z * dt
        // These terms equal (0, ω·dt)·q, so adding half of them is one first-order step. Example:
        // identity q with ω=(0,0,2) and dt=0.1 gives (1,0,0,0.1), which normalizes to about
        // (0.995,0,0,0.0995), a turn of about 0.2 rad about z.
        val sw = -x * omegaX - y * omegaY - z * omegaZ
        val sx = w * omegaX + z * omegaY - y * omegaZ
        val sy = w * omegaY + x * omegaZ - z * omegaX
        val sz = w * omegaZ + y * omegaX - x * omegaY
        w += (0.5f) * sw
        x += 0.5f * sx
        y += 0.5f * sy
        z += 0.5f * sz
        val length = w * w + x * x + y * y + z * z
        if (length == 0f) {
            w = 1f
        } else {
            val sqrt = 1 / sqrt(length)
            w *= sqrt
            x *= sqrt
            y *= sqrt
            z *= sqrt
        }
        return this
    }

    /**
     * Writes the standard rotation matrix of a unit quaternion and returns the receiver, not m.
     */
    fun toMatrix3(m: Matrix3): Quaternion {
        val xx = 2 * (x * x)
        val yy = 2 * (y * y)
        val zz = 2 * (z * z)
        val xy = 2 * (x * y)
        val yz = 2 * (y * z)
        val zx = 2 * (z * x)
        val xw = 2 * (x * w)
        val yw = 2 * (y * w)
        val zw = 2 * (z * w)
        m.m00 = 1f - yy - zz
        m.m01 = xy - zw
        m.m02 = zx + yw
        m.m10 = xy + zw
        m.m11 = 1f - xx - zz
        m.m12 = yz - xw
        m.m20 = zx - yw
        m.m21 = yz + xw
        m.m22 = 1f - xx - yy
        return this
    }

    /**
     * Writes the second column (m01, m11, m21) of the toMatrix3 matrix, which is the rotated Y
     * axis, without building the matrix.
     */
    fun getYAxis(outAxis: Vector3) {
        val xx = 2 * (x * x)
        val zz = 2 * (z * z)
        val xy = 2 * (x * y)
        val yz = 2 * (y * z)
        val xw = 2 * (x * w)
        val zw = 2 * (z * w)
        outAxis.x = xy - zw
        outAxis.y = 1f - xx - zz
        outAxis.z = yz + xw
    }

    /**
     * Writes the third column (m02, m12, m22), which is the rotated Z axis.
     */
    fun getZAxis(outAxis: Vector3) {
        val xx = 2 * (x * x)
        val yy = 2 * (y * y)
        val xz = 2 * (x * z)
        val yz = 2 * (y * z)
        val xw = 2 * (x * w)
        val yw = 2 * (y * w)
        outAxis.x = xz + yw
        outAxis.y = yz - xw
        outAxis.z = 1f - xx - yy
    }

    /**
     * Only the upper-left 3x3 entries of m are written; every other entry keeps its value.
     */
    fun toMatrix4(m: Matrix4): Quaternion {
        val xx = 2 * (x * x)
        val yy = 2 * (y * y)
        val zz = 2 * (z * z)
        val xy = 2 * (x * y)
        val yz = 2 * (y * z)
        val zx = 2 * (z * x)
        val xw = 2 * (x * w)
        val yw = 2 * (y * w)
        val zw = 2 * (z * w)
        m.m00 = 1f - yy - zz
        m.m01 = xy - zw
        m.m02 = zx + yw
        m.m10 = xy + zw
        m.m11 = 1f - xx - zz
        m.m12 = yz - xw
        m.m20 = zx - yw
        m.m21 = yz + xw
        m.m22 = 1f - xx - yy
        return this
    }

    fun length(): Float {
        return sqrt(w * w + x * x + y * y + z * z)
    }

    /**
     * Skips the square root, so it is cheaper when only comparisons or a zero test are needed.
     */
    fun squaredLength(): Float {
        return w * w + x * x + y * y + z * z
    }

    /**
     * Returns the rotation vector, meaning the axis scaled by the angle. When |w| > 1 the receiver
     * itself is normalized first. A null v gets a new Vector3. When |w| is 1 the result is zero,
     * because there is no rotation and 1 − w² would be zero.
     */
    fun toAxisVector(v: Vector3?): Vector3 {
        var qw = w
        var qx = x
        var qy = y
        var qz = z
        if (qw < -1 || qw > 1) {
            normalize()
            qw = this.w
            qx = this.x
            qy = this.y
            qz = this.z
        }
        var v = v
        if (v == null) v = Vector3()
        if (qw > -1 && qw < 1) {
            if (qw == 0f) {
                v.x = qx
                v.y = qy
                v.z = qz
            } else {
                // Example: w = cos 0.5 ≈ 0.8776 and z = sin 0.5 ≈ 0.4794 give angle 1 and norm
                // 1/0.4794, so v = (0, 0, 1).
                val angle = 2 * acos(qw)
                val norm = 1 / sqrt(1 - (qw * qw))
                v.x = qx * norm * angle
                v.y = qy * norm * angle
                v.z = qz * norm * angle
            }
        } else {
            v.x = 0f
            v.y = 0f
            v.z = 0f
        }
        return v
    }

    /**
     * The default argument allocates a fresh Vector3 on each call.
     */
    fun getEulerAngles(eulerAngles: Vector3 = Vector3()): Vector3 {
        val _2 = 2f
        val _1 = 1f

        val xx = _2 * (x * x)
        val yy = _2 * (y * y)
        val zz = _2 * (z * z)
        val xy = _2 * (x * y)
        val yz = _2 * (y * z)
        val zx = _2 * (z * x)
        val xw = _2 * (x * w)
        val yw = _2 * (y * w)
        val zw = _2 * (z * w)

        // The locals m02 and m12 hold the values toMatrix3 writes to m10 and m11. The extraction
        // matches the Z·Y·X product built by fromEulerAngles.
        val m00 = _1 - yy - zz
        val m01 = xy - zw
        val m02 = xy + zw
        val m12 = _1 - xx - zz
        val m20 = zx - yw
        val m21 = yz + xw
        val m22 = _1 - xx - yy

        // A NaN m20 fails both comparisons, so it falls to the else branch and gets pitch −π/2.
        if (-1 < m20 && m20 < _1) {
            eulerAngles.x = atan2(m21, m22)
            eulerAngles.y = -asin(m20)
            eulerAngles.z = atan2(m02, m00)
        } else {
            // Gimbal lock: pitch is fixed at +/- 90 degrees
            eulerAngles.x = 0f
            // m20 ≤ −1 gives pitch +π/2, and any other value gives −π/2.
            eulerAngles.y = (if (m20 <= -_1) PI else -PI).toFloat()
            eulerAngles.y *= 0.5f
            eulerAngles.z = atan2(-m01, m12)
        }

        return eulerAngles
    }

    /**
     * Builds qz·qy·qx: it starts with the X rotation, and append places Y and then Z on the left.
     * Normalizing after each product limits drift. The shared tmpq is overwritten.
     */
    fun fromEulerAngles(x: Float, y: Float, z: Float) {
        initFromAxisAngle(
            1.0f,
            0.0f,
            0.0f,
            x
        )
        tmpq.initFromAxisAngle(
            0.0f,
            1.0f,
            0.0f,
            y
        )
        append(tmpq)
        normalize()
        tmpq.initFromAxisAngle(
            0.0f,
            0.0f,
            1.0f,
            z
        )
        append(tmpq)
        normalize()
    }

    fun fromEulerAngles(eulerAngles: Vector3) {
        fromEulerAngles(
            eulerAngles.x,
            eulerAngles.y,
            eulerAngles.z
        )
    }

    /**
     * For a unit quaternion this is the inverse rotation; it returns Unit, so it can't be chained.
     */
    fun conjugate() {
        x = -x
        y = -y
        z = -z
    }

    /**
     * Blends components linearly, then normalizes. Unlike slerp it flips no sign, so q1 and −q1 at
     * t = 0.5 sum to zero and end as the identity.
     */
    fun nlerp(q1: Quaternion, q2: Quaternion, t: Float): Quaternion {
        val it = 1f - t
        w = it * q1.w + t * q2.w
        x = it * q1.x + t * q2.x
        y = it * q1.y + t * q2.y
        z = it * q1.z + t * q2.z
        val length = w * w + x * x + y * y + z * z
        if (length == 0f) {
            w = 1f
        } else {
            val invSqrt = 1 / sqrt(length)
            w *= invSqrt; x *= invSqrt; y *= invSqrt; z *= invSqrt
        }
        return this
    }

    /**
     * Component-wise difference; the result is generally not a rotation.
     */
    fun subtract(q: Quaternion): Quaternion {
        w -= q.w
        x -= q.x
        y -= q.y
        z -= q.z
        return this
    }

    /**
     * Stores q2 − q1 in the receiver.
     */
    fun diff(q1: Quaternion, q2: Quaternion): Quaternion {
        w = q2.w - q1.w
        x = q2.x - q1.x
        y = q2.y - q1.y
        z = q2.z - q1.z
        return this
    }

    fun slerp(a: Quaternion, b: Quaternion, t: Float): Quaternion {
        var sign = 1f
        var cosin = a.w * b.w + a.x * b.x + a.y * b.y + a.z * b.z

        // Clamping keeps acos defined when rounding pushes the dot product slightly past ±1.
        if (cosin < -1.0f) {
            cosin = -1f
        } else if (cosin > 1.0f) {
            cosin = 1f
        }

        // q and −q are the same rotation, so negating b's weight makes the blend take the shorter
        // arc.
        if (cosin < 0) {
            cosin = -cosin
            sign = -1f
        }
        // Near-identical inputs make sinTheta nearly zero, so a normalized linear blend replaces
        // the division.
        if (1 - cosin < 0.001f) {
            val itemp = 1f - t
            val ttemp = sign * t
            w = itemp * a.w + ttemp * b.w
            x = itemp * a.x + ttemp * b.x
            y = itemp * a.y + ttemp * b.y
            z = itemp * a.z + ttemp * b.z
            normalize()
        } else {
            // Example: a = identity, b = (cos 0.5, 0, 0, sin 0.5), t = 0.5 give theta 0.5 and both
            // weights ≈ 0.516, so the result is (cos 0.25, 0, 0, sin 0.25), half the turn.
            val theta = acos(cosin)
            val sinTheta = sin(theta)
            val beta = (sin((1f - t) * theta) / sinTheta)
            val alpha = (sin(t * theta) / sinTheta) * sign
            w = beta * a.w + alpha * b.w
            x = beta * a.x + alpha * b.x
            y = beta * a.y + alpha * b.y
            z = beta * a.z + alpha * b.z
        }
        return this
    }

    /**
     * Keeps the JVM method name as isFinite for Java callers.
     */
    @JvmName("isFinite")
    fun isFinite(): Boolean {
        return !w.isInfinite() && !w.isNaN()
                && !x.isInfinite() && !x.isNaN()
                && !y.isInfinite() && !y.isNaN()
                && !z.isInfinite() && !z.isNaN()
    }

    /**
     * Returns an independent copy, so later in-place changes to either quaternion don't affect the
     * other.
     */
    fun clone(): Quaternion {
        return Quaternion(
            w,
            x,
            y,
            z
        )
    }

    override fun toString(): String {
        return "Quaternion($w, $x, $y, $z)"
    }

    companion object {
        /**
         * Scratch objects shared by all instances; each use overwrites their contents.
         */
        private val vec = Vector3()
        private val tmpq = Quaternion()
    }

}
