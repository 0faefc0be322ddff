/*
 * Sphere shape whose world box is its centre plus or minus r on every axis. The instance raycast
 * moves the ray origin into sphere-centred coordinates, and the companion raycast does the same
 * with an explicit centre. Both then use one private quadratic solver. The instance version also
 * derives a unit normal from the hit point.
 */
package alternativa.physics.collision.primitives

import alternativa.math.Vector3
import alternativa.physics.PhysicsMaterial
import alternativa.physics.collision.CollisionShape
import kotlin.math.sqrt

/**
 * Sphere of radius r centred on its transform's position.
 */
class CollisionSphere(
    var r: Float,
    collisionGroup: Int = 0,
    material: PhysicsMaterial = PhysicsMaterial.DEFAULT_MATERIAL
) : CollisionShape(SPHERE, collisionGroup, material) {

    override fun calculateAABB() {
        val t = transform
        aabb.min[0] = t.m03 - r
        aabb.max[0] = t.m03 + r
        aabb.min[1] = t.m13 - r
        aabb.max[1] = t.m13 + r
        aabb.min[2] = t.m23 - r
        aabb.max[2] = t.m23 + r
    }

    override fun raycast(origin: Vector3, vector: Vector3, epsilon: Float, normal: Vector3): Float {
        val t = transform
        // The epsilon argument is not passed on; the solver works only from the offset origin, the
        // direction and r.
        val hit = raycast(origin.x - t.m03, origin.y - t.m13, origin.z - t.m23, vector, r)
        if (hit < 0f) return -1f
        // The normal is the hit point minus the centre. For an origin inside the sphere the hit is
        // 0, so the normal points from the centre to the origin. If the origin is the centre, the
        // length is 0 and the normal stays zero.
        normal.x = origin.x + vector.x * hit - t.m03
        normal.y = origin.y + vector.y * hit - t.m13
        normal.z = origin.z + vector.z * hit - t.m23
        val len = sqrt(normal.x * normal.x + normal.y * normal.y + normal.z * normal.z)
        if (len > 0f) {
            normal.x /= len; normal.y /= len; normal.z /= len
        }
        return hit
    }

    override fun createPrimitive(): CollisionShape {
        return CollisionSphere(r, collisionGroup, material)
    }

    override fun copyFrom(source: CollisionShape): CollisionShape {
        super.copyFrom(source)
        r = (source as CollisionSphere).r
        return this
    }

    companion object {
        /**
         * Parameter (in units of direction) where the ray enters the sphere, or -1 if it misses or
         * the sphere lies behind the origin. A ray starting inside gets 0.
         */
        fun raycast(origin: Vector3, direction: Vector3, center: Vector3, radius: Float): Float {
            return raycast(origin.x - center.x, origin.y - center.y, origin.z - center.z, direction, radius)
        }

        private fun raycast(ox: Float, oy: Float, oz: Float, d: Vector3, radius: Float): Float {
            val a = d.x * d.x + d.y * d.y + d.z * d.z
            val c = ox * ox + oy * oy + oz * oz - radius * radius
            // c <= 0 means the origin is inside or on the sphere; this returns 0 before the
            // direction is looked at, even when the direction is zero.
            if (c <= 0f) return 0f
            // A zero direction from outside the sphere can never reach it.
            if (a == 0f) return -1f
            val b = ox * d.x + oy * d.y + oz * d.z
            // With the origin outside, b >= 0 means the ray points away from the centre, so it has
            // no forward entry.
            if (b >= 0f) return -1f
            val disc = b * b - a * c
            if (disc < 0f) return -1f
            // This is the smaller root; origin (0, 0, 5), direction (0, 0, -1) and r = 1 give a =
            // 1, b = -5, c = 24, disc = 1, and a result of (5 - 1) / 1 = 4.
            return (-b - sqrt(disc)) / a
        }
    }
}
