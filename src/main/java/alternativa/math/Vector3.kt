package alternativa.math

import kotlin.math.sqrt

/**
 * 3D vector with mutable components. The in-place operations change this vector and return it, so
 * calls can be chained.
 */
class Vector3(
	var x: Float = 0f,
	var y: Float = 0f,
	var z: Float = 0f
) {
	fun init(x: Float = 0f, y: Float = 0f, z: Float = 0f): Vector3 {
		this.x = x
		this.y = y
		this.z = z
		return this
	}

	infix fun init(v: Vector3): Vector3 = init(v.x, v.y, v.z)

	/**
	 * this = v * scale
	 */
	fun init(v: Vector3, scale: Float): Vector3 = init(v.x * scale, v.y * scale, v.z * scale)

	fun set(v: Vector3): Vector3 = init(v.x, v.y, v.z)

	fun set(x: Float, y: Float, z: Float): Vector3 = init(x, y, z)

	fun copy(v: Vector3): Vector3 = init(v.x, v.y, v.z)

	fun reset(): Vector3 = init(0f, 0f, 0f)

	fun clone(): Vector3 = Vector3(x, y, z)

	/**
	 * Component by index: 0 is x, 1 is y, 2 is z.
	 */
	operator fun get(index: Int): Float = when (index) {
		0 -> x
		1 -> y
		2 -> z
		else -> throw IndexOutOfBoundsException("Vector3 index $index")
	}

	fun add(v: Vector3): Vector3 = init(x + v.x, y + v.y, z + v.z)

	/**
	 * this += v * scale
	 */
	fun add(v: Vector3, scale: Float): Vector3 = plusScaled(v, scale)

	fun add(x: Float = 0f, y: Float = 0f, z: Float = 0f): Vector3 = init(this.x + x, this.y + y, this.z + z)

	/**
	 * this += v * scale
	 */
	fun plus(v: Vector3, scale: Float): Vector3 = plusScaled(v, scale)

	fun subtract(v: Vector3): Vector3 = init(x - v.x, y - v.y, z - v.z)

	fun subtract(x: Float, y: Float, z: Float): Vector3 = init(this.x - x, this.y - y, this.z - z)

	fun sub(v: Vector3): Vector3 = subtract(v)

	/**
	 * this += v * scale
	 */
	fun plusScaled(v: Vector3, scale: Float): Vector3 = init(x + v.x * scale, y + v.y * scale, z + v.z * scale)

	fun addScaled(scale: Float, v: Vector3): Vector3 = plusScaled(v, scale)

	fun addScaledVector(scale: Float, v: Vector3): Vector3 = plusScaled(v, scale)

	fun scale(k: Float): Vector3 = init(x * k, y * k, z * k)

	/**
	 * Multiplies component by component.
	 */
	fun scale(v: Vector3): Vector3 = init(x * v.x, y * v.y, z * v.z)

	fun reverse(): Vector3 = init(-x, -y, -z)

	/**
	 * this = a + b
	 */
	fun sum(a: Vector3, b: Vector3): Vector3 = init(a.x + b.x, a.y + b.y, a.z + b.z)

	/**
	 * this = a - b
	 */
	fun diff(a: Vector3, b: Vector3): Vector3 = init(a.x - b.x, a.y - b.y, a.z - b.z)

	fun length(): Float = sqrt(x * x + y * y + z * z)

	fun lengthSq(): Float = x * x + y * y + z * z

	fun squaredLength(): Float = lengthSq()

	/**
	 * A zero vector stays zero.
	 */
	fun normalize(): Vector3 {
		val length = length()
		return if (length == 0f) this else scale(1f / length)
	}

	fun normalizeFast(): Vector3 = normalize()

	/**
	 * Keeps the direction; a zero vector stays zero.
	 */
	fun setLength(length: Float): Vector3 {
		val current = length()
		return if (current == 0f) this else scale(length / current)
	}

	fun dot(v: Vector3): Float = x * v.x + y * v.y + z * v.z

	/**
	 * Cosine of the angle between this and v; 0 when either is zero.
	 */
	fun cos(v: Vector3): Float {
		val lengths = length() * v.length()
		return if (lengths == 0f) 0f else dot(v) / lengths
	}

	/**
	 * this = this × v
	 */
	fun cross(v: Vector3): Vector3 = init(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x)

	/**
	 * this = a × b
	 */
	fun cross(a: Vector3, b: Vector3): Vector3 = init(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x)

	fun setCross(a: Vector3, b: Vector3): Vector3 = cross(a, b)

	fun crossProduct(a: Vector3, b: Vector3): Vector3 = cross(a, b)

	fun distance(v: Vector3): Float = sqrt(squaredDistance(v))

	fun squaredDistance(v: Vector3): Float {
		val dx = x - v.x
		val dy = y - v.y
		val dz = z - v.z
		return dx * dx + dy * dy + dz * dz
	}

	/**
	 * Distance in the XY plane.
	 */
	fun distanceXY(v: Vector3): Float {
		val dx = x - v.x
		val dy = y - v.y
		return sqrt(dx * dx + dy * dy)
	}

	fun squaredDistanceXY(v: Vector3): Float {
		val dx = x - v.x
		val dy = y - v.y
		return dx * dx + dy * dy
	}

	/**
	 * this = a + (b - a) * t
	 */
	fun interpolate(a: Vector3, b: Vector3, t: Float): Vector3 =
		init(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, a.z + (b.z - a.z) * t)

	/**
	 * Mirrors this direction on the plane of the unit normal.
	 */
	fun reflect(normal: Vector3): Vector3 = plusScaled(normal, -2f * dot(normal))

	fun isFinite(): Boolean = x.isFinite() && y.isFinite() && z.isFinite()

	/**
	 * this = m * this
	 */
	fun transform(m: Matrix3): Vector3 =
		init(m.m00 * x + m.m01 * y + m.m02 * z, m.m10 * x + m.m11 * y + m.m12 * z, m.m20 * x + m.m21 * y + m.m22 * z)

	/**
	 * this = m * this, with m's translation.
	 */
	fun transform(m: Matrix4): Vector3 =
		init(m.m00 * x + m.m01 * y + m.m02 * z + m.m03, m.m10 * x + m.m11 * y + m.m12 * z + m.m13, m.m20 * x + m.m21 * y + m.m22 * z + m.m23)

	/**
	 * this = m * this, rotation part only.
	 */
	fun transform3(m: Matrix4): Vector3 =
		init(m.m00 * x + m.m01 * y + m.m02 * z, m.m10 * x + m.m11 * y + m.m12 * z, m.m20 * x + m.m21 * y + m.m22 * z)

	/**
	 * this = transposed m * this (for a rotation, the inverse rotation).
	 */
	fun transformTransposed(m: Matrix3): Vector3 =
		init(m.m00 * x + m.m10 * y + m.m20 * z, m.m01 * x + m.m11 * y + m.m21 * z, m.m02 * x + m.m12 * y + m.m22 * z)

	fun transformTransposed(m: Matrix4): Vector3 =
		init(m.m00 * x + m.m10 * y + m.m20 * z, m.m01 * x + m.m11 * y + m.m21 * z, m.m02 * x + m.m12 * y + m.m22 * z)

	/**
	 * this = inverse of m * this, for m made of a rotation and a translation.
	 */
	fun transformInverseOrtho(m: Matrix4): Vector3 {
		val dx = x - m.m03
		val dy = y - m.m13
		val dz = z - m.m23
		return init(m.m00 * dx + m.m10 * dy + m.m20 * dz, m.m01 * dx + m.m11 * dy + m.m21 * dz, m.m02 * dx + m.m12 * dy + m.m22 * dz)
	}

	/**
	 * this = m * v
	 */
	fun transformBy(m: Matrix3, v: Vector3): Vector3 =
		init(m.m00 * v.x + m.m01 * v.y + m.m02 * v.z, m.m10 * v.x + m.m11 * v.y + m.m12 * v.z, m.m20 * v.x + m.m21 * v.y + m.m22 * v.z)

	fun transformBy(m: Matrix4, v: Vector3): Vector3 =
		init(m.m00 * v.x + m.m01 * v.y + m.m02 * v.z + m.m03, m.m10 * v.x + m.m11 * v.y + m.m12 * v.z + m.m13, m.m20 * v.x + m.m21 * v.y + m.m22 * v.z + m.m23)

	operator fun plus(v: Vector3): Vector3 = Vector3(x + v.x, y + v.y, z + v.z)

	operator fun minus(v: Vector3): Vector3 = Vector3(x - v.x, y - v.y, z - v.z)

	operator fun times(k: Float): Vector3 = Vector3(x * k, y * k, z * k)

	operator fun unaryMinus(): Vector3 = Vector3(-x, -y, -z)

	operator fun plusAssign(v: Vector3) {
		add(v)
	}

	operator fun minusAssign(v: Vector3) {
		subtract(v)
	}

	operator fun timesAssign(k: Float) {
		scale(k)
	}

	override fun toString(): String = "Vector3($x, $y, $z)"

	/**
	 * The constants are mutable objects: callers must not change them.
	 */
	companion object {
		@JvmField val ZERO = Vector3()
		@JvmField val X_AXIS = Vector3(1f, 0f, 0f)
		@JvmField val Y_AXIS = Vector3(0f, 1f, 0f)
		@JvmField val Z_AXIS = Vector3(0f, 0f, 1f)
		@JvmField val UP = Vector3(0f, 0f, 1f)
		@JvmField val DOWN = Vector3(0f, 0f, -1f)

		fun dot(a: Vector3, b: Vector3): Float = a.dot(b)
	}
}
