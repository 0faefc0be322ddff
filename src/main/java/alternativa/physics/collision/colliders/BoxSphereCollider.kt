package alternativa.physics.collision.colliders

import alternativa.physics.ShapeContact
import alternativa.physics.collision.Collider
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.colliders.ColliderUtils.addContact
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.physics.collision.primitives.CollisionSphere
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Box against sphere, in either order: the sphere centre is clamped into the box to find the
 * nearest box point. Contact normals point from shape2 towards shape1, positions lie on shape2.
 */
class BoxSphereCollider : Collider {

    // Nearest box point in box coordinates, and the sphere centre in box coordinates.
    private var lx = 0f
    private var ly = 0f
    private var lz = 0f
    private var cx = 0f
    private var cy = 0f
    private var cz = 0f

    override fun haveCollision(shape1: CollisionShape, shape2: CollisionShape): Boolean {
        val box = (if (shape1 is CollisionBox) shape1 else shape2) as CollisionBox
        val sphere = (if (shape1 is CollisionBox) shape2 else shape1) as CollisionSphere
        return nearestDistanceSquared(box, sphere) <= sphere.r * sphere.r
    }

    override fun getContacts(shape1: CollisionShape, shape2: CollisionShape, contacts: ArrayList<ShapeContact>) {
        val boxFirst = shape1 is CollisionBox
        val box = (if (boxFirst) shape1 else shape2) as CollisionBox
        val sphere = (if (boxFirst) shape2 else shape1) as CollisionSphere
        val distanceSquared = nearestDistanceSquared(box, sphere)
        val r = sphere.r
        if (distanceSquared > r * r) return
        // Normal from the box towards the sphere centre, in box coordinates.
        var nx: Float
        var ny: Float
        var nz: Float
        val penetration: Float
        if (distanceSquared > 0f) {
            val distance = sqrt(distanceSquared)
            nx = (cx - lx) / distance
            ny = (cy - ly) / distance
            nz = (cz - lz) / distance
            penetration = r - distance
        } else {
            // The centre is inside the box: push out through the nearest face.
            val hs = box.hs
            val dx = hs.x - abs(cx)
            val dy = hs.y - abs(cy)
            val dz = hs.z - abs(cz)
            nx = 0f; ny = 0f; nz = 0f
            if (dx <= dy && dx <= dz) {
                nx = if (cx < 0f) -1f else 1f
                penetration = dx + r
            } else if (dy <= dz) {
                ny = if (cy < 0f) -1f else 1f
                penetration = dy + r
            } else {
                nz = if (cz < 0f) -1f else 1f
                penetration = dz + r
            }
        }
        val t = box.transform
        val wx = t.m00 * nx + t.m01 * ny + t.m02 * nz
        val wy = t.m10 * nx + t.m11 * ny + t.m12 * nz
        val wz = t.m20 * nx + t.m21 * ny + t.m22 * nz
        val s = sphere.transform
        if (boxFirst) {
            // Normal from the sphere to the box; the point is the sphere's deepest point.
            addContact(contacts, shape1, shape2, s.m03 - wx * r, s.m13 - wy * r, s.m23 - wz * r, -wx, -wy, -wz, penetration)
        } else {
            // Normal from the box to the sphere; the point lies on the box surface.
            val px = s.m03 - wx * (r - penetration)
            val py = s.m13 - wy * (r - penetration)
            val pz = s.m23 - wz * (r - penetration)
            addContact(contacts, shape1, shape2, px, py, pz, wx, wy, wz, penetration)
        }
    }

    private fun nearestDistanceSquared(box: CollisionBox, sphere: CollisionSphere): Float {
        val t = box.transform
        val s = sphere.transform
        val dx = s.m03 - t.m03
        val dy = s.m13 - t.m13
        val dz = s.m23 - t.m23
        cx = t.m00 * dx + t.m10 * dy + t.m20 * dz
        cy = t.m01 * dx + t.m11 * dy + t.m21 * dz
        cz = t.m02 * dx + t.m12 * dy + t.m22 * dz
        val hs = box.hs
        lx = cx.coerceIn(-hs.x, hs.x)
        ly = cy.coerceIn(-hs.y, hs.y)
        lz = cz.coerceIn(-hs.z, hs.z)
        return (cx - lx) * (cx - lx) + (cy - ly) * (cy - ly) + (cz - lz) * (cz - lz)
    }
}
