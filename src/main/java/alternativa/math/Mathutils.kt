/*
 * Float helpers for radian angles, range mapping, interpolation, tolerance tests and random values
 * from kotlin.random.Random. The extensions at the end forward to the top-level functions. Their
 * JvmName annotations keep each one from compiling to the same static signature as a top-level
 * function that takes one Float.
 */
package alternativa.math

import kotlin.math.abs
import kotlin.random.Random

const val PIf = 3.1415927f

const val DEG_AS_RAD = PIf / 180f
const val RAD_AS_DEG = 180f / PIf

const val TWO_PI = 2f * PIf
const val HALF_PI = 0.5f * PIf


fun mapValue(value: Float, aMin: Float, aMax: Float, b1: Float, b2: Float): Float {
    // coerceIn throws if aMin exceeds aMax, while a reversed b1, b2 range is allowed. For example,
    // mapValue(5, 0, 10, 100, 200) gives t 0.5 and returns 150.
    val clampedValue = value.coerceIn(aMin, aMax)
    val t = (clampedValue - aMin) / (aMax - aMin)
    return b1 + t * (b2 - b1)
}

fun interpolateAngleDelta(startAngle: Float, endAngle: Float, t: Float): Float {
    // The delta is wrapped but the sum is not. Start 3, end -3 and t 0.5 give a delta of about
    // 0.283 and a result near 3.14.
    val delta = clampAngleDelta(endAngle, startAngle)
    return startAngle + t * delta
}

fun snap(value: Float, snapValue: Float, epsilon: Float): Float {
    return if (abs(value - snapValue) <= epsilon) snapValue else value
}

fun equal(a: Float, b: Float, eps: Float): Boolean {
    return abs(a - b) <= eps
}

fun frandom(): Float {
    return Random.nextFloat()
}

fun random(max: Float): Float {
    return frandom() * max
}

fun random(min: Float, max: Float): Float {
    return min + frandom() * (max - min)
}

/**
 * Both bounds included.
 */
fun random(min: Int, max: Int): Int {
    // nextInt excludes its upper bound, hence the plus one.
    return Random.nextInt(min, max + 1)
}

fun choose(a: Float, b: Float, aProbability: Float = 0.5f): Float {
    return if (frandom() < aProbability) a else b
}

fun clampAngle(radians: Float): Float {
    // Kotlin's % keeps the sign of the dividend, so one shift by TWO_PI reaches [-PI, PI]. For
    // example, 4 becomes about -2.283.
    var angle = radians % TWO_PI
    when {
        angle < -PIf -> angle += TWO_PI
        angle > PIf -> angle -= TWO_PI
    }
    return angle
}

fun clampAngleDelta(targetAngle: Float, currentAngle: Float): Float {
    // Only one TWO_PI correction is applied. Target 3 and current -3 give 6, then about -0.283.
    var delta = targetAngle - currentAngle
    when {
        delta < -PIf -> delta += TWO_PI
        delta > PIf -> delta -= TWO_PI
    }
    return delta
}

val Float.asDegrees: Float get() = this * RAD_AS_DEG

val Float.asRadians: Float
    @JvmName("asRadiansValue") get() = this * DEG_AS_RAD

fun Float.getAsRadians(): Float = this * DEG_AS_RAD

@JvmName("degreesToRadians")
fun getAsRadians(degrees: Float): Float = degrees * DEG_AS_RAD

fun distance(a: Vector3, b: Vector3): Float = a.distance(b)

fun interpolate(a: Float, b: Float, t: Float): Float {
    return a + (b - a) * t
}

fun moveValueTowards(value: Float, targetValue: Float, delta: Float): Float {
    var v = value
    when {
        // Each branch clamps after its step, so the value never passes the target.
        v < targetValue -> {
            v += delta
            if (v > targetValue) v = targetValue
        }
        v > targetValue -> {
            v -= delta
            if (v < targetValue) v = targetValue
        }
    }
    return v
}

fun sign(value: Float, eps: Float): Float {
    return when {
        value < -eps -> -1f
        value > eps -> 1f
        else -> 0f
    }
}

typealias Float4 = FloatArray
typealias Double3 = DoubleArray
typealias Float3 = FloatArray
typealias Float6 = FloatArray

@JvmName("clampAngleOf")
fun Float.clampAngle(): Float = clampAngle(this)

/**
 * this is the target angle.
 */
@JvmName("clampAngleDeltaOf")
fun Float.clampAngleDelta(currentAngle: Float): Float = clampAngleDelta(this, currentAngle)

@JvmName("equalOf")
fun Float.equal(b: Float, eps: Float): Boolean = equal(this, b, eps)

@JvmName("mapValueOf")
fun Float.mapValue(aMin: Float, aMax: Float, b1: Float, b2: Float): Float = mapValue(this, aMin, aMax, b1, b2)
