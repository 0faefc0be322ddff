package alternativa.math

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * 3x3 Matrix. The matrix can be used for 3D transformations without perspective projection
 */
class Matrix3(m00: Float = 1f, m01: Float = 0f, m02: Float = 0f,
              m10: Float = 0f, m11: Float = 1f, m12: Float = 0f,
              m20: Float = 0f, m21: Float = 0f, m22: Float = 1f) {

	/**
	 * first row, first column
	 */
	var m00 = m00

	/**
	 * first row, second column
	 */
	var m01 = m01

	/**
	 * first row, third column
	 */
	var m02 = m02

	/**
	 * second row, first column
	 */
	var m10 = m10

	/**
	 * second row, second column
	 */
	var m11 = m11

	/**
	 * second row, third column
	 */
	var m12 = m12

	/**
	 * third row, first column
	 */
	var m20 = m20

	/**
	 * third row, second column
	 */
	var m21 = m21

	/**
	 * third row, third column
	 */
	var m22 = m22

	/**
	 * The first letter names a column and the second its component, so xy is the y of the first
	 * column, m10.
	 */
	val xx: Float
		get() = m00

	val xy: Float
		get() = m10

	val xz: Float
		get() = m20

	val yx: Float
		get() = m01

	val yy: Float
		get() = m11

	val yz: Float
		get() = m21

	val zx: Float
		get() = m02

	val zy: Float
		get() = m12

	val zz: Float
		get() = m22

	/**
	 * Overrides elements of the matrix.
	 * @param m the source matrix to be copied
	 * @return this matrix
	 */
	fun init(m: Matrix3): Matrix3 {
		m00 = m.m00
		m01 = m.m01
		m02 = m.m02
		m10 = m.m10
		m11 = m.m11
		m12 = m.m12
		m20 = m.m20
		m21 = m.m21
		m22 = m.m22
		return this
	}

	/**
	 * Overrides elements of the matrix with the upper-left 3x3 part of the specified 4x4 matrix.
	 * @param m the source matrix
	 */
	fun init(m: Matrix4) {
		m00 = m.m00
		m01 = m.m01
		m02 = m.m02
		m10 = m.m10
		m11 = m.m11
		m12 = m.m12
		m20 = m.m20
		m21 = m.m21
		m22 = m.m22
	}

	/**
	 * Overrides elements of the matrix with orientation matrix.
	 * The rotations are performed in the order of X, Y, then Z.
	 * @param rx rotation around X-axis
	 * @param ry rotation around Y-axis
	 * @param rz rotation around Z-axis
	 * @return this matrix
	 */
	fun init(rx: Float, ry: Float, rz: Float): Matrix3 {
		val cosX = cos(rx.toDouble()).toFloat()
		val sinX = sin(rx.toDouble()).toFloat()
		val cosY = cos(ry.toDouble()).toFloat()
		val sinY = sin(ry.toDouble()).toFloat()
		val cosZ = cos(rz.toDouble()).toFloat()
		val sinZ = sin(rz.toDouble()).toFloat()

		val cosZsinY = cosZ * sinY
		val sinZsinY = sinZ * sinY
		// The result is Rz * Ry * Rx. Example: rx = ry = 0 and rz = π/2 give m00 = 0, m01 = -1,
		// m10 = 1, which turns (1,0,0) into (0,1,0).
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
	 * Overrides elements of the matrix with rotation matrix about an arbitrary axis.
	 * @param axis normalized axis vector
	 * @param angle rotation angle in radians
	 */
	fun init(axis: Vector3, angle: Float) {
		val cosA = cos(angle.toDouble()).toFloat()
		val sinA = sin(angle.toDouble()).toFloat()
		val mcosA = 1 - cosA
		val axisX = axis.x
		val axisY = axis.y
		val axisZ = axis.z
		// The formula assumes a unit axis; any other length does not give a pure rotation. Axis
		// (0,0,1) yields the same matrix as init(0, 0, angle).
		m00 = mcosA * axisX * axisX + cosA
		m01 = mcosA * axisX * axisY - axisZ * sinA
		m02 = mcosA * axisX * axisZ + axisY * sinA
		m10 = mcosA * axisX * axisY + axisZ * sinA
		m11 = mcosA * axisY * axisY + cosA
		m12 = mcosA * axisY * axisZ - axisX * sinA
		m20 = mcosA * axisX * axisZ - axisY * sinA
		m21 = mcosA * axisY * axisZ + axisX * sinA
		m22 = mcosA * axisZ * axisZ + cosA
	}

	/**
	 * Creates a rotation matrix where the Y axis is pointing in the specified direction.
	 * The X and Z axes are left on an undefined directions.
	 * @param direction the direction
	 */
	fun initFromDirection(direction: Vector3) {

		// Y
		yAxis.init(direction)
		// The scratch vectors live in the companion and are shared by all instances, so concurrent
		// calls on any Matrix3 overwrite each other.
		yAxis.normalize();

		// Z
		if (abs(yAxis.dot(Vector3.X_AXIS)) < 0.9) {
			zAxis.setCross(Vector3.X_AXIS, yAxis)
		} else {
			zAxis.setCross(yAxis, Vector3.Y_AXIS)
		}
		zAxis.normalize()

		// X
		xAxis.setCross(yAxis, zAxis)
		xAxis.normalize()

		setAxis(xAxis, yAxis, zAxis)
	}

	/**
	 * Turns the matrix into an identity matrix.
	 * @return this matrix
	 */
	fun toIdentity(): Matrix3 {
		// The chained assignments copy the zero from m01 into the other off-diagonal entries.
		m00 = 1f
		m11 = 1f
		m22 = 1f
		m01 = 0f
		m02 = m01
		m10 = m02
		m12 = m10
		m20 = m12
		m21 = m20
		return this
	}

	/**
	 * Inverts the matrix.
	 * @return this matrix
	 */
	fun invert(): Matrix3 {
		val m00 = this.m00
		val m01 = this.m01
		val m02 = this.m02
		val m10 = this.m10
		val m11 = this.m11
		val m12 = this.m12
		val m20 = this.m20
		val m21 = this.m21
		val m22 = this.m22

		val m01m12 = m01 * m12
		val m02m10 = m02 * m10
		val m00m12 = m00 * m12
		val m01m10 = m01 * m10
		val m00m11 = m00 * m11
		// Inverse of the determinant
		val id = (1 /
				(-m02 * m11 * m20 + m01m12 * m20 + m02m10 * m21 - m00m12 * m21 - m01m10 * m22 + m00m11 * m22))
		// A zero determinant makes id infinite, so the entries become infinite or NaN; no
		// exception is thrown. The locals keep the old values because each assignment overwrites a
		// field that later terms still need.
		this.m00 = (m11 * m22 - m12 * m21) * id
		this.m01 = (m02 * m21 - m01 * m22) * id
		this.m02 = (m01m12 - m02 * m11) * id
		this.m10 = (m12 * m20 - m10 * m22) * id
		this.m11 = (m22 * m00 - m02 * m20) * id
		this.m12 = (m02m10 - m00m12) * id
		this.m20 = (m10 * m21 - m11 * m20) * id
		this.m21 = (m01 * m20 - m00 * m21) * id
		this.m22 = (m00m11 - m01m10) * id
		return this
	}

	/**
	 * Appends the specified matrix to this one.
	 * that is `this = this * m`.
	 * @param m the matrix to append
	 * @return this matrix
	 */
	fun append(m: Matrix3): Matrix3 {
		val tm00 = m00
		val tm01 = m01
		val tm02 = m02
		val tm10 = m10
		val tm11 = m11
		val tm12 = m12
		val tm20 = m20
		val tm21 = m21
		val tm22 = m22

		// Each entry is a row of m times a column of the saved values, so the result is m * this;
		// on a column vector the old transform acts first, then m. m is read live while fields
		// change, so passing this same matrix as m mixes new and old values.
		this.m00 = m.m00 * tm00 + m.m01 * tm10 + m.m02 * tm20
		this.m01 = m.m00 * tm01 + m.m01 * tm11 + m.m02 * tm21
		this.m02 = m.m00 * tm02 + m.m01 * tm12 + m.m02 * tm22
		this.m10 = m.m10 * tm00 + m.m11 * tm10 + m.m12 * tm20
		this.m11 = m.m10 * tm01 + m.m11 * tm11 + m.m12 * tm21
		this.m12 = m.m10 * tm02 + m.m11 * tm12 + m.m12 * tm22
		this.m20 = m.m20 * tm00 + m.m21 * tm10 + m.m22 * tm20
		this.m21 = m.m20 * tm01 + m.m21 * tm11 + m.m22 * tm21
		this.m22 = m.m20 * tm02 + m.m21 * tm12 + m.m22 * tm22
		return this
	}

	/**
	 * Prepends the specified matrix to this one,
	 * that is `this = m * this`.
	 * @param m the matrix to prepend
	 * @return this matrix
	 */
	fun prepend(m: Matrix3): Matrix3 {
		val tm00 = m00
		val tm01 = m01
		val tm02 = m02
		val tm10 = m10
		val tm11 = m11
		val tm12 = m12
		val tm20 = m20
		val tm21 = m21
		val tm22 = m22

		// Each entry is a row of the saved values times a column of m, so the result is this * m.
		// m is read live, so it must not be this matrix.
		this.m00 = m.m00 * tm00 + m.m10 * tm01 + m.m20 * tm02
		this.m01 = m.m01 * tm00 + m.m11 * tm01 + m.m21 * tm02
		this.m02 = m.m02 * tm00 + m.m12 * tm01 + m.m22 * tm02
		this.m10 = m.m00 * tm10 + m.m10 * tm11 + m.m20 * tm12
		this.m11 = m.m01 * tm10 + m.m11 * tm11 + m.m21 * tm12
		this.m12 = m.m02 * tm10 + m.m12 * tm11 + m.m22 * tm12
		this.m20 = m.m00 * tm20 + m.m10 * tm21 + m.m20 * tm22
		this.m21 = m.m01 * tm20 + m.m11 * tm21 + m.m21 * tm22
		this.m22 = m.m02 * tm20 + m.m12 * tm21 + m.m22 * tm22
		return this
	}

	/**
	 * Prepends the transpose of the specified matrix to this one,
	 * that is `this = transpose(m) * this`.
	 * @param m the matrix to prepend
	 * @return this matrix
	 */
	fun prependTransposed(m: Matrix3): Matrix3 {
		val tm00 = m00
		val tm01 = m01
		val tm02 = m02
		val tm10 = m10
		val tm11 = m11
		val tm12 = m12
		val tm20 = m20
		val tm21 = m21
		val tm22 = m22

		// Each entry is a row of the saved values dotted with a row of m, so the result is this *
		// transpose(m).
		this.m00 = m.m00 * tm00 + m.m01 * tm01 + m.m02 * tm02
		this.m01 = m.m10 * tm00 + m.m11 * tm01 + m.m12 * tm02
		this.m02 = m.m20 * tm00 + m.m21 * tm01 + m.m22 * tm02
		this.m10 = m.m00 * tm10 + m.m01 * tm11 + m.m02 * tm12
		this.m11 = m.m10 * tm10 + m.m11 * tm11 + m.m12 * tm12
		this.m12 = m.m20 * tm10 + m.m21 * tm11 + m.m22 * tm12
		this.m20 = m.m00 * tm20 + m.m01 * tm21 + m.m02 * tm22
		this.m21 = m.m10 * tm20 + m.m11 * tm21 + m.m12 * tm22
		this.m22 = m.m20 * tm20 + m.m21 * tm21 + m.m22 * tm22
		return this
	}

	/**
	 * Adds the specified matrix to this one.
	 * @param m matrix to add
	 * @return this matrix
	 */
	fun add(m: Matrix3): Matrix3 {
		m00 += m.m00
		m01 += m.m01
		m02 += m.m02
		m10 += m.m10
		m11 += m.m11
		m12 += m.m12
		m20 += m.m20
		m21 += m.m21
		m22 += m.m22
		return this
	}

	/**
	 * Subtracts the specified matrix from this one.
	 * @param m matrix to subtract
	 * @return this matrix
	 */
	fun subtract(m: Matrix3): Matrix3 {
		m00 -= m.m00
		m01 -= m.m01
		m02 -= m.m02
		m10 -= m.m10
		m11 -= m.m11
		m12 -= m.m12
		m20 -= m.m20
		m21 -= m.m21
		m22 -= m.m22
		return this
	}

	/**
	 * Transposes the matrix.
	 * @return this matrix
	 */
	fun transpose(): Matrix3 {
		var tmp = m01
		m01 = m10
		m10 = tmp
		tmp = m02
		m02 = m20
		m20 = tmp
		tmp = m12
		m12 = m21
		m21 = tmp
		return this
	}

	/**
	 * Transforms the specified vector using current matrix and writes the result to specified vector.
	 * @param vin orgin vector
	 * @param vout vector to write the result of transformation
	 */
	fun transform(vin: Vector3, vout: Vector3) {
		// vin is read after vout.x is written, so vin and vout must be different objects.
		vout.x = m00 * vin.x + m01 * vin.y + m02 * vin.z
		vout.y = m10 * vin.x + m11 * vin.y + m12 * vin.z
		vout.z = m20 * vin.x + m21 * vin.y + m22 * vin.z
	}

	/**
	 * Transforms the specified vector using the transpose of current matrix and writes the result to specified vector.
	 * @param vin origin vector
	 * @param vout vector to write the result of transformation
	 */
	fun transformTransposed(vin: Vector3, vout: Vector3) {
		// vin is read after vout.x is written, so vin and vout must be different objects. For an
		// orthonormal matrix this applies the inverse rotation.
		vout.x = m00 * vin.x + m10 * vin.y + m20 * vin.z
		vout.y = m01 * vin.x + m11 * vin.y + m21 * vin.z
		vout.z = m02 * vin.x + m12 * vin.y + m22 * vin.z
	}

	/**
	 * The dot product of the z column and the specified vector
	 * @param v vector
	 * @return dot product of the z column and the specified vector
	 */
	fun zDot(v: Vector3): Float {
		// This equals the z result of transformTransposed(v).
		return m02 * v.x + m12 * v.y + m22 * v.z
	}

	/**
	 * Creates a skew symmetric matrix based on the specified vector,
	 * and writes it into this matrix.
	 * @param v vector for creating
	 * @return this matrix
	 */
	fun createSkewSymmetric(v: Vector3): Matrix3 {
		// The result M satisfies M * w = v × w for any w.
		m00 = 0f
		m01 = -v.z
		m02 = v.y
		m10 = v.z
		m11 = 0f
		m12 = -v.x
		m20 = -v.y
		m21 = v.x
		m22 = 0f
		return this
	}

	/**
	 * Returns a copy of this matrix.
	 * @return a copy of this matrix
	 */
	fun clone(): Matrix3 {
		return Matrix3(m00, m01, m02, m10, m11, m12, m20, m21, m22)
	}

	override fun toString(): String {
		return "Matrix3 (" + m00 + ", " + m01 + ", " + m02 + "), (" +
				m10 + ", " + m11 + ", " + m12 + "), (" +
				m20 + ", " + m21 + ", " + m22 + ")"
	}

	/**
	 * Gets the angles around the axes of coordinate system corresponding to the matrix.
	 * The rotations are performed in the order of X, Y, then Z.
	 * @param angles vector to write euler angles
	 */
	fun getEulerAngles(angles: Vector3) {
		// The strict bounds send rounding overshoot such as 1.0000001 to the else branch, where
		// asin would return NaN. Since m20 = -sinY, a value of ±1 is the locked case where X and Z
		// cannot be told apart.
		if (-1 < m20 && m20 < 1) {
			angles.x = Math.atan2(m21.toDouble(), m22.toDouble()).toFloat()
			angles.y = (-Math.asin(m20.toDouble())).toFloat()
			angles.z = Math.atan2(m10.toDouble(), m00.toDouble()).toFloat()
		} else {
			// With X fixed at 0, m01 = -sinZ and m11 = cosZ in both locked cases. m20 <= -1 means
			// sinY = 1, so Y is π/2; otherwise it is -π/2.
			angles.x = 0f
			angles.y = (if (m20 <= -1)
				Math.PI
			else
				-Math.PI).toFloat()
			angles.y *= 0.5f
			angles.z = Math.atan2((-m01).toDouble(), m11.toDouble()).toFloat()
		}
	}

	/**
	 * Gets the column of the matrix corresponding to the right vector.
	 * @param axis vector to write the right vector
	 */
	fun getRight(axis: Vector3) {
		getAxis(0, axis)
	}

	/**
	 * Gets the column of the matrix corresponding to the front vector.
	 * @param axis vector to write the front vector
	 */
	fun getForward(axis: Vector3) {
		// Forward is the second (Y) column and up is the third (Z).
		getAxis(1, axis)
	}

	/**
	 * Gets the column of the matrix corresponding to the up vector.
	 * @param axis vector to write the up vector
	 */
	fun getUp(axis: Vector3) {
		getAxis(2, axis)
	}

	/**
	 * Gets the column of the matrix.
	 * @param index column index (0 to 2); other values leave the result unchanged
	 * @param result vector to write the column
	 */
	fun getAxis(index: Int, result: Vector3) {
		when (index) {
			0 -> result.init(m00, m10, m20)
			1 -> result.init(m01, m11, m21)
			2 -> result.init(m02, m12, m22)
		}
	}

	/**
	 * Sets the columns of the matrix.
	 * @param xAxis first column
	 * @param yAxis second column
	 * @param zAxis third column
	 */
	fun setAxis(xAxis: Vector3, yAxis: Vector3, zAxis: Vector3) {
		m00 = xAxis.x; m01 = yAxis.x; m02 = zAxis.x
		m10 = xAxis.y; m11 = yAxis.y; m12 = zAxis.y
		m20 = xAxis.z; m21 = yAxis.z; m22 = zAxis.z
	}

	/**
	 * ZERO and IDENTITY have mutable fields, so calling a mutator on them changes them for every
	 * user.
	 */
	companion object {

		/**
		 * Zero matrix
		 */
		val ZERO = Matrix3(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

		/**
		 * Identity matrix
		 */
		val IDENTITY = Matrix3()

		/**
		 * Auxiliary vector for creating matrix from the direction vector
		 */
		private val xAxis = Vector3()

		/**
		 * Auxiliary vector for creating matrix from the direction vector
		 */
		private val yAxis = Vector3()

		/**
		 * Auxiliary vector for creating matrix from the direction vector
		 */
		private val zAxis = Vector3()
	}
}
