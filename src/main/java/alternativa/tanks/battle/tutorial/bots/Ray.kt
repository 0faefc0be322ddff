/*
 * Holds a ray as an origin and a direction, and writes its world-space copy into a ray the caller
 * supplies, so transforms reuse existing objects.
 */
package alternativa.tanks.battle.tutorial.bots

import alternativa.math.Matrix4
import alternativa.math.Vector3

class Ray(val origin: Vector3, val direction: Vector3) {

    fun transformLocalToWorld(matrix: Matrix4, resultRay: Ray) {
        val src = origin
        val dst = resultRay.origin
        // The origin is treated as a point, so the matrix translation column m03, m13, m23 is
        // added.
        dst.x = matrix.m00 * src.x + matrix.m01 * src.y + matrix.m02 * src.z + matrix.m03
        dst.y = matrix.m10 * src.x + matrix.m11 * src.y + matrix.m12 * src.z + matrix.m13
        dst.z = matrix.m20 * src.x + matrix.m21 * src.y + matrix.m22 * src.z + matrix.m23
        matrix.transformVector(direction, resultRay.direction)
    }
}
