/*
 * Flat rectangle shape built from the transform's columns: the first two are its in-plane axes,
 * the third is its normal, and the fourth is its centre. calculateAABB projects the half sizes and
 * a thin thickness onto the world axes. raycast intersects the ray with the plane, then checks the
 * hit point against the half sizes. createPrimitive and copyFrom carry over the half sizes, group
 * and material.
 */
package alternativa.physics.collision.primitives

import alternativa.math.Vector3
import alternativa.physics.PhysicsMaterial
import alternativa.physics.collision.CollisionShape
import kotlin.math.abs

/**
 * Rectangle in the local XY plane, half sizes hs.x and hs.y; the local Z axis is its normal.
 */
class CollisionRect(
    hs: Vector3,
    collisionGroup: Int,
    material: PhysicsMaterial = PhysicsMaterial.DEFAULT_MATERIAL
) : CollisionShape(RECT, collisionGroup, material) {

    /**
     * hs.z is always stored as 0, whatever is passed in; only x and y are ever read.
     */
    val hs: Vector3 = Vector3(hs.x, hs.y, 0f)

    override fun calculateAABB() {
        val t = transform
        // Like the triangle, the flat rect gets a small thickness along its normal.
        val ex = abs(t.m00) * hs.x + abs(t.m01) * hs.y + abs(t.m02) * THICKNESS
        val ey = abs(t.m10) * hs.x + abs(t.m11) * hs.y + abs(t.m12) * THICKNESS
        val ez = abs(t.m20) * hs.x + abs(t.m21) * hs.y + abs(t.m22) * THICKNESS
        aabb.min[0] = t.m03 - ex
        aabb.max[0] = t.m03 + ex
        aabb.min[1] = t.m13 - ey
        aabb.max[1] = t.m13 + ey
        aabb.min[2] = t.m23 - ez
        aabb.max[2] = t.m23 + ez
    }

    /**
     * Returns the hit parameter in units of vector, or -1; the normal faces against the ray.
     */
    override fun raycast(origin: Vector3, vector: Vector3, epsilon: Float, normal: Vector3): Float {
        val m = transform
        // This is the direction's component along the normal; a value inside plus or minus epsilon
        // means the ray runs parallel to the plane.
        val vn = vector.x * m.m02 + vector.y * m.m12 + vector.z * m.m22
        if (vn < epsilon && vn > -epsilon) return -1f
        val ox = origin.x - m.m03
        val oy = origin.y - m.m13
        val oz = origin.z - m.m23
        // d solves (o + vector*d)·n = 0; an origin 2 above the plane with vector (0, 0, -1) and
        // normal (0, 0, 1) gives d = 2.
        val d = -(ox * m.m02 + oy * m.m12 + oz * m.m22) / vn
        // A negative d means the plane lies behind the origin.
        if (d < 0f) return -1f
        val px = ox + vector.x * d
        val py = oy + vector.y * d
        val pz = oz + vector.z * d
        // These are the hit point's coordinates along the in-plane axes; points exactly on an edge
        // still count as hits.
        val lx = px * m.m00 + py * m.m10 + pz * m.m20
        val ly = px * m.m01 + py * m.m11 + pz * m.m21
        if (lx > hs.x || lx < -hs.x || ly > hs.y || ly < -hs.y) return -1f
        if (vn > 0f) {
            normal.x = -m.m02; normal.y = -m.m12; normal.z = -m.m22
        } else {
            normal.x = m.m02; normal.y = m.m12; normal.z = m.m22
        }
        return d
    }

    override fun createPrimitive(): CollisionShape {
        return CollisionRect(hs, collisionGroup, material)
    }

    override fun copyFrom(source: CollisionShape): CollisionShape {
        super.copyFrom(source)
        val rect = source as CollisionRect
        hs.x = rect.hs.x
        hs.y = rect.hs.y
        return this
    }

    companion object {
        private const val THICKNESS = 0.005f
    }
}
