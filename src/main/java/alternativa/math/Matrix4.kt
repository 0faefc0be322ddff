package alternativa.math

import kotlin.math.cos
import kotlin.math.sin

/**
 * Affine 3D transform: a 3x3 rotation part (m00..m22) and a translation column (m03, m13, m23). The
 * fourth row is always (0, 0, 0, 1). Euler angles follow Matrix3: rotations about X, then Y, then Z.
 */
class Matrix4(
	var m00: Float = 1f, var m01: Float = 0f, var m02: Float = 0f, var m03: Float = 0f,
	var m10: Float = 0f, var m11: Float = 1f, var m12: Float = 0f, var m13: Float = 0f,
	var m20: Float = 0f, var m21: Float = 0f, var m22: Float = 1f, var m23: Float = 0f
) {
	fun init(m: Matrix4): Matrix4 {
		m00 = m.m00; m01 = m.m01; m02 = m.m02; m03 = m.m03
		m10 = m.m10; m11 = m.m11; m12 = m.m12; m13 = m.m13
		m20 = m.m20; m21 = m.m21; m22 = m.m22; m23 = m.m23
		return this
	}

	fun clonePropertiesFrom(m: Matrix4): Matrix4 = init(m)

	/**
	 * Rotation from m, translation from position.
	 */
	fun init(m: Matrix3, position: Vector3): Matrix4 {
		m00 = m.m00; m01 = m.m01; m02 = m.m02
		m10 = m.m10; m11 = m.m11; m12 = m.m12
		m20 = m.m20; m21 = m.m21; m22 = m.m22
		return setPosition(position)
	}

	/**
	 * Rotation of the unit quaternion q, translation from position.
	 */
	fun init(q: Quaternion, position: Vector3): Matrix4 {
		q.toMatrix4(this)
		return setPosition(position)
	}

	/**
	 * Translation x, y, z and the rotation of the Euler angles rx, ry, rz.
	 */
	fun init(x: Float, y: Float, z: Float, rx: Float, ry: Float, rz: Float): Matrix4 {
		setRotation(rx, ry, rz)
		m03 = x
		m13 = y
		m23 = z
		return this
	}

	fun init(position: Vector3, eulerAngles: Vector3): Matrix4 =
		init(position.x, position.y, position.z, eulerAngles.x, eulerAngles.y, eulerAngles.z)

	/**
	 * The axes become the columns of the rotation part.
	 */
	fun init(xAxis: Vector3, yAxis: Vector3, zAxis: Vector3, position: Vector3): Matrix4 {
		m00 = xAxis.x; m01 = yAxis.x; m02 = zAxis.x
		m10 = xAxis.y; m11 = yAxis.y; m12 = zAxis.y
		m20 = xAxis.z; m21 = yAxis.z; m22 = zAxis.z
		return setPosition(position)
	}

	fun toIdentity(): Matrix4 {
		m00 = 1f; m01 = 0f; m02 = 0f; m03 = 0f
		m10 = 0f; m11 = 1f; m12 = 0f; m13 = 0f
		m20 = 0f; m21 = 0f; m22 = 1f; m23 = 0f
		return this
	}

	fun setPosition(position: Vector3): Matrix4 {
		m03 = position.x
		m13 = position.y
		m23 = position.z
		return this
	}

	fun getPosition(result: Vector3): Vector3 = result.init(m03, m13, m23)

	/**
	 * Replaces the rotation part with the Euler angles rx, ry, rz; the translation stays.
	 */
	fun setRotation(rx: Float, ry: Float, rz: Float): Matrix4 {
		val cosX = cos(rx)
		val sinX = sin(rx)
		val cosY = cos(ry)
		val sinY = sin(ry)
		val cosZ = cos(rz)
		val sinZ = sin(rz)
		val cosZsinY = cosZ * sinY
		val sinZsinY = sinZ * sinY
		m00 = cosZ * cosY
		m01 = cosZsinY * sinX - sinZ * cosX
		m02 = cosZsinY * cosX + sinZ * sinX
		m10 = sinZ * cosY
		m11 = sinZsinY * sinX + cosZ * cosX
		m12 = sinZsinY * cosX - cosZ * sinX
		m20 = -sinY
		m21 = cosY * sinX
		m22 = cosY * cosX
		return this
	}

	/**
	 * Replaces the rotation part with a rotation by angle about the unit axis; the translation stays.
	 */
	fun setRotation(axis: Vector3, angle: Float): Matrix4 {
		val cosA = cos(angle)
		val sinA = sin(angle)
		val t = 1 - cosA
		val x = axis.x
		val y = axis.y
		val z = axis.z
		m00 = t * x * x + cosA
		m01 = t * x * y - z * sinA
		m02 = t * x * z + y * sinA
		m10 = t * x * y + z * sinA
		m11 = t * y * y + cosA
		m12 = t * y * z - x * sinA
		m20 = t * x * z - y * sinA
		m21 = t * y * z + x * sinA
		m22 = t * z * z + cosA
		return this
	}

	/**
	 * Writes the Euler angles of the rotation part into angles.
	 */
	fun getEulerAngles(angles: Vector3): Vector3 {
		if (-1 < m20 && m20 < 1) {
			angles.x = Math.atan2(m21.toDouble(), m22.toDouble()).toFloat()
			angles.y = (-Math.asin(m20.toDouble())).toFloat()
			angles.z = Math.atan2(m10.toDouble(), m00.toDouble()).toFloat()
		} else {
			angles.x = 0f
			angles.y = if (m20 <= -1) HALF_PI else -HALF_PI
			angles.z = Math.atan2((-m01).toDouble(), m11.toDouble()).toFloat()
		}
		return angles
	}

	fun getRotation(angles: Vector3): Vector3 = getEulerAngles(angles)

	/**
	 * Column index of the rotation part (0 to 2), or 3 for the translation.
	 */
	fun getAxis(index: Int, result: Vector3): Vector3 = when (index) {
		0 -> result.init(m00, m10, m20)
		1 -> result.init(m01, m11, m21)
		2 -> result.init(m02, m12, m22)
		3 -> result.init(m03, m13, m23)
		else -> throw IndexOutOfBoundsException("Matrix4 axis $index")
	}

	fun getUp(result: Vector3): Vector3 = getAxis(2, result)

	/**
	 * this = m * this: the transform of this acts first, then m's (as Matrix3.append).
	 */
	fun append(m: Matrix4): Matrix4 {
		val t00 = m00; val t01 = m01; val t02 = m02; val t03 = m03
		val t10 = m10; val t11 = m11; val t12 = m12; val t13 = m13
		val t20 = m20; val t21 = m21; val t22 = m22; val t23 = m23
		m00 = m.m00 * t00 + m.m01 * t10 + m.m02 * t20
		m01 = m.m00 * t01 + m.m01 * t11 + m.m02 * t21
		m02 = m.m00 * t02 + m.m01 * t12 + m.m02 * t22
		m03 = m.m00 * t03 + m.m01 * t13 + m.m02 * t23 + m.m03
		m10 = m.m10 * t00 + m.m11 * t10 + m.m12 * t20
		m11 = m.m10 * t01 + m.m11 * t11 + m.m12 * t21
		m12 = m.m10 * t02 + m.m11 * t12 + m.m12 * t22
		m13 = m.m10 * t03 + m.m11 * t13 + m.m12 * t23 + m.m13
		m20 = m.m20 * t00 + m.m21 * t10 + m.m22 * t20
		m21 = m.m20 * t01 + m.m21 * t11 + m.m22 * t21
		m22 = m.m20 * t02 + m.m21 * t12 + m.m22 * t22
		m23 = m.m20 * t03 + m.m21 * t13 + m.m22 * t23 + m.m23
		return this
	}

	/**
	 * this = this * m: m's transform acts first, then the one of this (as Matrix3.prepend).
	 */
	fun prepend(m: Matrix4): Matrix4 {
		val t00 = m00; val t01 = m01; val t02 = m02; val t03 = m03
		val t10 = m10; val t11 = m11; val t12 = m12; val t13 = m13
		val t20 = m20; val t21 = m21; val t22 = m22; val t23 = m23
		m00 = t00 * m.m00 + t01 * m.m10 + t02 * m.m20
		m01 = t00 * m.m01 + t01 * m.m11 + t02 * m.m21
		m02 = t00 * m.m02 + t01 * m.m12 + t02 * m.m22
		m03 = t00 * m.m03 + t01 * m.m13 + t02 * m.m23 + t03
		m10 = t10 * m.m00 + t11 * m.m10 + t12 * m.m20
		m11 = t10 * m.m01 + t11 * m.m11 + t12 * m.m21
		m12 = t10 * m.m02 + t11 * m.m12 + t12 * m.m22
		m13 = t10 * m.m03 + t11 * m.m13 + t12 * m.m23 + t13
		m20 = t20 * m.m00 + t21 * m.m10 + t22 * m.m20
		m21 = t20 * m.m01 + t21 * m.m11 + t22 * m.m21
		m22 = t20 * m.m02 + t21 * m.m12 + t22 * m.m22
		m23 = t20 * m.m03 + t21 * m.m13 + t22 * m.m23 + t23
		return this
	}

	/**
	 * vout = this * vin, with the translation. vin and vout may be the same object.
	 */
	fun transform(vin: Vector3, vout: Vector3): Vector3 = vout.transformBy(this, vin)

	/**
	 * vout = rotation part * vin (a direction: no translation).
	 */
	fun transformVector(vin: Vector3, vout: Vector3): Vector3 =
		vout.init(m00 * vin.x + m01 * vin.y + m02 * vin.z, m10 * vin.x + m11 * vin.y + m12 * vin.z, m20 * vin.x + m21 * vin.y + m22 * vin.z)

	/**
	 * v = rotation part * v
	 */
	fun transformVector(v: Vector3): Vector3 = v.transform3(this)

	/**
	 * vout = inverse of this * vin, for a rotation plus translation.
	 */
	fun transformInverseOrtho(vin: Vector3, vout: Vector3): Vector3 = vout.init(vin).transformInverseOrtho(this)

	fun transformTransposed(vin: Vector3, vout: Vector3): Vector3 = vout.init(vin).transformTransposed(this)

	fun clone(): Matrix4 = Matrix4().init(this)

	override fun toString(): String =
		"Matrix4 ($m00, $m01, $m02, $m03), ($m10, $m11, $m12, $m13), ($m20, $m21, $m22, $m23)"
}
