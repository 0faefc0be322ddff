/*
 * Factories that allocate a new Quaternion from an axis and angle, and an extension that writes a
 * quaternion's Euler angles into a vector.
 */
@file:JvmName("QuaternionKt")

package alternativa.math

fun quaternionFromAxisAngle(axis: Vector3, angle: Float): Quaternion {
    val q = Quaternion()
    q.initFromAxisAngle(axis, angle)
    return q
}

fun quaternionFromAxisAngle(x: Float, y: Float, z: Float, angle: Float): Quaternion {
    val q = Quaternion()
    q.initFromAxisAngle(x, y, z, angle)
    return q
}

fun Vector3.setEulerAngles(q: Quaternion) {
    q.getEulerAngles(this)
}
