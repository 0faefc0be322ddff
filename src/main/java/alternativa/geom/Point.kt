/*
 * Mutable 2D float vector: add and subtract return new points, while normalize and offset change
 * this one in place; the companion object adds distance, blending and polar construction.
 */
package alternativa.geom

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class Point(
    var x: Float = 0f,
    var y: Float = 0f
) {
	val length: Float
		get() = diagonalLength(x, y)

	fun add(v: Point): Point = Point(x + v.x, y + v.y)

	fun clone(): Point = Point(x, y)

	fun equals(toCompare: Point): Boolean = x == toCompare.x && y == toCompare.y

	fun normalize(thickness: Float) {
		if (x != 0f || y != 0f) {
			// Scales to the given length, so (3,4) with thickness 10 becomes (6,8); the zero
			// vector is left unchanged rather than dividing by zero.
			val k = thickness / length
			x *= k
			y *= k
		}
	}

	fun offset(dx: Float, dy: Float) {
		x += dx
		y += dy
	}

	fun subtract(v: Point): Point = Point(x - v.x, y - v.y)

	override fun toString(): String {
		return "Point(x=$x, y=$y)"
	}

	companion object {

		fun distance(pt1: Point, pt2: Point): Float = diagonalLength(pt2.x - pt1.x, pt2.y - pt1.y)

		fun interpolate(pt1: Point, pt2: Point, f: Float): Point {
			// f weights pt1, so f=1 gives pt1 and f=0 gives pt2.
			val f2 = 1 - f
			return Point(pt1.x * f + pt2.x * f2,
					pt1.y * f + pt2.y * f2)
		}

		fun polar(len: Float, angle: Float): Point {
			val x = len * cos(angle.toDouble()).toFloat()
			val y = len * sin(angle.toDouble()).toFloat()
			return Point(x, y)
		}

		private fun diagonalLength(x: Float, y: Float): Float {
			return if (x == 0f)
				abs(y)
			else if (y == 0f)
				abs(x)
			else
				sqrt((x * x + y * y).toDouble()).toFloat()
		}
	}

}
