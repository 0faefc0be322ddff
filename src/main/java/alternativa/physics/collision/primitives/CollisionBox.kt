package alternativa.physics.collision.primitives

import alternativa.math.Vector3
import alternativa.physics.PhysicsMaterial
import alternativa.physics.collision.CollisionShape
import kotlin.math.abs

/**
 * Box centred on its transform, with half sizes hs along the transform's axes.
 */
class CollisionBox(
    hs: Vector3,
    collisionGroup: Int,
    material: PhysicsMaterial = PhysicsMaterial.DEFAULT_MATERIAL
) : CollisionShape(BOX, collisionGroup, material) {

    val hs: Vector3 = Vector3(hs.x, hs.y, hs.z)

    override fun calculateAABB() {
        val t = transform
        val ex = abs(t.m00) * hs.x + abs(t.m01) * hs.y + abs(t.m02) * hs.z
        val ey = abs(t.m10) * hs.x + abs(t.m11) * hs.y + abs(t.m12) * hs.z
        val ez = abs(t.m20) * hs.x + abs(t.m21) * hs.y + abs(t.m22) * hs.z
        aabb.min[0] = t.m03 - ex
        aabb.max[0] = t.m03 + ex
        aabb.min[1] = t.m13 - ey
        aabb.max[1] = t.m13 + ey
        aabb.min[2] = t.m23 - ez
        aabb.max[2] = t.m23 + ez
    }

    /**
     * Slab test in the box's own axes. Returns the entry parameter in units of vector, or -1 when
     * the ray misses or starts inside the box (entry closer than epsilon). normal is the outward
     * normal of the entry face.
     */
    override fun raycast(origin: Vector3, vector: Vector3, epsilon: Float, normal: Vector3): Float {
        val t = transform
        val dx = origin.x - t.m03
        val dy = origin.y - t.m13
        val dz = origin.z - t.m23
        var tMin = -Float.MAX_VALUE
        var tMax = Float.MAX_VALUE
        var entryAxis = -1
        var entrySign = 0f
        for (axis in 0..2) {
            val ax: Float
            val ay: Float
            val az: Float
            val h: Float
            when (axis) {
                0 -> { ax = t.m00; ay = t.m10; az = t.m20; h = hs.x }
                1 -> { ax = t.m01; ay = t.m11; az = t.m21; h = hs.y }
                else -> { ax = t.m02; ay = t.m12; az = t.m22; h = hs.z }
            }
            val o = dx * ax + dy * ay + dz * az
            val v = vector.x * ax + vector.y * ay + vector.z * az
            if (v < epsilon && v > -epsilon) {
                if (o < -h || o > h) return -1f
                continue
            }
            var t1 = (-h - o) / v
            var t2 = (h - o) / v
            // The face met first is the one the ray runs against: -h for a positive v.
            var sign = -1f
            if (t1 > t2) {
                val tmp = t1; t1 = t2; t2 = tmp
                sign = 1f
            }
            if (t1 > tMin) {
                tMin = t1
                entryAxis = axis
                entrySign = sign
            }
            if (t2 < tMax) tMax = t2
            if (tMin > tMax) return -1f
        }
        if (entryAxis < 0 || tMin < epsilon) return -1f
        when (entryAxis) {
            0 -> { normal.x = t.m00 * entrySign; normal.y = t.m10 * entrySign; normal.z = t.m20 * entrySign }
            1 -> { normal.x = t.m01 * entrySign; normal.y = t.m11 * entrySign; normal.z = t.m21 * entrySign }
            else -> { normal.x = t.m02 * entrySign; normal.y = t.m12 * entrySign; normal.z = t.m22 * entrySign }
        }
        return tMin
    }

    override fun createPrimitive(): CollisionShape {
        return CollisionBox(hs, collisionGroup, material)
    }

    override fun copyFrom(source: CollisionShape): CollisionShape {
        super.copyFrom(source)
        val box = source as CollisionBox
        hs.x = box.hs.x
        hs.y = box.hs.y
        hs.z = box.hs.z
        return this
    }

    override fun toString(): String {
        return "[CollisionBox hs=$hs]"
    }
}
