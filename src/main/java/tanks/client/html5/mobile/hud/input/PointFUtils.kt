/*
 * Mutating PointF helpers: each one changes the receiver in place and returns it, so steps chain
 * without allocation, as in p.subtract(centre).div(radius).
 */
package tanks.client.html5.mobile.hud.input

import android.graphics.PointF
import kotlin.math.sqrt

/**
 * Reads only the first two elements, and a shorter array throws.
 */
fun PointF.set(vector2: IntArray) {
    x = vector2[0].toFloat()
    y = vector2[1].toFloat()
}

/**
 * reduces `b` from this and returns `this`
 */
fun PointF.subtract(b: PointF): PointF {
    x -= b.x
    y -= b.y
    return this
}

/**
 * reduces `a` from `x` and `b` from `y`
 */
fun PointF.subtract(a: Float, b: Float): PointF {
    x -= a
    y -= b
    return this
}


fun PointF.add(b: PointF): PointF {
    x += b.x
    y += b.y
    return this
}

fun PointF.add(a: Float, b: Float): PointF {
    x += a
    y += b
    return this
}

fun PointF.add(a: Int, b: Int): PointF {
    x += a
    y += b
    return this
}

fun PointF.div(a: Float): PointF {
    x /= a
    y /= a
    return this
}

fun PointF.normalize(): PointF {
    // For (3, 4) the length is 5 and l is 0.2, so the result is (0.6, 0.8). A zero vector gives l
    // as infinity and both coordinates as NaN.
    val l = 1f / sqrt((x * x + y * y).toDouble()).toFloat()
    x *= l
    y *= l
    return this
}

fun PointF.scale(v: Float): PointF {
    x *= v
    y *= v
    return this
}

fun PointF.scale(v: Double): PointF {
    return scale(v.toFloat())
}
