/*
 * Holds an object's position, Euler rotation angles and per-axis scale, and copies them to and
 * from vectors, lists, transforms, matrices and quaternions. Matrix and quaternion input first
 * fills a shared companion vector, which setRotation(Vector3) then copies into the three angle
 * fields. getGlobalVector and getLocalVector rebuild a shared rotation matrix from the current
 * angles on every call. Because those scratch objects belong to the companion and not to an
 * instance, calls that use them have to run one at a time.
 */
package alternativa.engine3d.core

import alternativa.math.Matrix3
import alternativa.math.Matrix4
import alternativa.math.Quaternion
import alternativa.math.Vector3

import com.carrotsearch.hppc.FloatArrayList

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.hypot

open class Transform3D {

    // Shared scratch objects, reused by every instance
    private companion object {
        /**
         * Rebuilt from the three angles on each getGlobalVector or getLocalVector call, so its
         * contents are only valid within that call.
         */
        private val scratchMatrix: Matrix3 = Matrix3()

        /**
         * Receives the angles from a matrix or quaternion conversion just before
         * setRotation(Vector3) copies them out.
         */
        private val eulerAngles = Vector3()
    }

    var rotationX = 0f
    var rotationY = 0f
    var rotationZ = 0f

    val position = Vector3()

    /**
     * Every setPosition overload writes through x, y and z, so an override sees those changes;
     * direct writes to position bypass it.
     */
    open var x: Float
        get() = position.x
        set(value) {
            position.x = value
        }

    open var y: Float
        get() = position.y
        set(value) {
            position.y = value
        }

    open var z: Float
        get() = position.z
        set(value) {
            position.z = value
        }

    var scaleX = 1f
    var scaleY = 1f
    var scaleZ =1f

    /**
     * Reading returns scaleX only, even when the three axes differ; writing sets all three to the
     * same value.
     */
    var scale: Float
        get() = scaleX
        set(value) {
            scaleX = value
            scaleY = value
            scaleZ = value
        }

    fun setTransform(m: Matrix4) {
        // Position comes from the translation column m03, m13, m23; rotation is set independently
        // afterwards.
        setPosition(m)
        setRotation(m)
    }

    fun getPosition(v: Vector3) {
        v.x = x
        v.y = y
        v.z = z
    }

    fun setPosition(m: Matrix4) {
        x = m.m03
        y = m.m13
        z = m.m23
    }

    fun setPosition(transform: Transform3D) {
        x = transform.x
        y = transform.y
        z = transform.z
    }

    fun setPosition(position: Vector3) {
        x = position.x
        y = position.y
        z = position.z
    }

    fun setPosition(x: Float, y: Float, z: Float) {
        this.x = x
        this.y = y
        this.z = z
    }

    /**
     * Reads only indices 0 to 2; extra elements are ignored and a shorter list throws from
     * List.get.
     */
    fun setPosition(position: List<Float>) {
        x = position[0]
        y = position[1]
        z = position[2]
    }

    fun setPosition(position: FloatArrayList) {
        x = position[0]
        y = position[1]
        z = position[2]
    }

    fun setRotation(t: Transform3D) {
        rotationX = t.rotationX
        rotationY = t.rotationY
        rotationZ = t.rotationZ
    }

    fun setRotation(arr: List<Float>) {
        rotationX = arr[0]
        rotationY = arr[1]
        rotationZ = arr[2]
    }

    fun setRotation(arr: FloatArrayList) {
        rotationX = arr[0]
        rotationY = arr[1]
        rotationZ = arr[2]
    }

    fun setRotation(m: Matrix3) {
        m.getEulerAngles(eulerAngles)
        setRotation(eulerAngles)
    }

    fun setRotation(m: Matrix4) {
        m.getRotation(eulerAngles)
        setRotation(eulerAngles)
    }

    fun setRotation(rotation: Quaternion) {
        rotation.getEulerAngles(Transform3D.eulerAngles)
        setRotation(Transform3D.eulerAngles)
    }

    fun setRotation(eulerAngles: Vector3) {
        rotationX = eulerAngles.x
        rotationY = eulerAngles.y
        rotationZ = eulerAngles.z
    }

    fun getRotation(v: Vector3) {
        v.x = rotationX
        v.y = rotationY
        v.z = rotationZ
    }

    fun lookAt(x: Float, y: Float, z: Float) {
        val dx = x - this.x
        val dy = y - this.y
        val dz = z - this.z

        lookInDirection(dx, dy, dz)
    }

    // Points the object's local axis along the given direction; roll (rotationY) is reset
    fun lookInDirection(dx: Float, dy: Float, dz: Float) {
        // Worked example: direction (0, 1, 0) gives rotationX = 0 - π/2 = -π/2 and rotationZ =
        // -atan2(0, 1) = 0; direction (0, 0, 1) gives rotationX = π/2 - π/2 = 0. A zero vector, as
        // from lookAt at the object's own position, yields rotationX -π/2 and rotationZ 0.
        rotationX = atan2(dz, hypot(dx, dy)) - (PI / 2).toFloat()
        rotationY = 0f
        rotationZ = -atan2(dx, dy)
    }

    fun lookInDirection(direction: Vector3) {
        lookInDirection(direction.x, direction.y, direction.z)
    }

    fun getGlobalVector(localVector: Vector3, result: Vector3) {
        scratchMatrix.init(rotationX, rotationY, rotationZ)
        // Multiplies the local vector by the rotation matrix row by row, so result must not be the
        // same object as localVector or later rows would read overwritten components.
        result.x = scratchMatrix.m00 * localVector.x + scratchMatrix.m01 * localVector.y + scratchMatrix.m02 * localVector.z
        result.y = scratchMatrix.m10 * localVector.x + scratchMatrix.m11 * localVector.y + scratchMatrix.m12 * localVector.z
        result.z = scratchMatrix.m20 * localVector.x + scratchMatrix.m21 * localVector.y + scratchMatrix.m22 * localVector.z
    }

    fun getLocalVector(globalVector: Vector3, result: Vector3) {
        scratchMatrix.init(rotationX, rotationY, rotationZ)
        // Uses the transpose, which undoes the rotation that getGlobalVector applies when the
        // matrix is a pure rotation.
        scratchMatrix.transformTransposed(globalVector, result)
    }

    fun fillMatrix(result: Matrix4) {
        // Only position and rotation are passed, so the scale fields have no effect on the filled
        // matrix.
        result.init(x, y, z, rotationX, rotationY, rotationZ)
    }
}
