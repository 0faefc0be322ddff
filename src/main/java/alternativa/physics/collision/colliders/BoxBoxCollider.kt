package alternativa.physics.collision.colliders

import alternativa.math.Vector3
import alternativa.physics.ShapeContact
import alternativa.physics.collision.Collider
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.colliders.ColliderUtils.addContact
import alternativa.physics.collision.colliders.ColliderUtils.axisX
import alternativa.physics.collision.colliders.ColliderUtils.axisY
import alternativa.physics.collision.colliders.ColliderUtils.axisZ
import alternativa.physics.collision.colliders.ColliderUtils.boxRadius
import alternativa.physics.collision.colliders.ColliderUtils.clipByPlane
import alternativa.physics.collision.colliders.ColliderUtils.halfSize
import alternativa.physics.collision.primitives.CollisionBox
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Box-box test by separating axes: the three face axes of each box and the nine cross products of
 * their edges. The axis of least overlap gives the contact normal; a face axis gives the points of
 * the other box's facing face clipped to the reference face, an edge axis the closest points of
 * the two edges. Scratch state is shared, so calls must not overlap.
 */
class BoxBoxCollider(private val epsilon: Float) : Collider {

    private var bestDepth = 0f
    private var bestType = 0
    private var bestIndex1 = 0
    private var bestIndex2 = 0
    private val normal = Vector3()
    private val point1 = Vector3()
    private val point2 = Vector3()
    private val edgePoint = Vector3()
    private val polygon = FloatArray(MAX_POINTS * 3)
    private val clipped = FloatArray(MAX_POINTS * 3)

    override fun haveCollision(shape1: CollisionShape, shape2: CollisionShape): Boolean {
        return findLeastOverlap(shape1 as CollisionBox, shape2 as CollisionBox)
    }

    override fun getContacts(shape1: CollisionShape, shape2: CollisionShape, contacts: ArrayList<ShapeContact>) {
        val box1 = shape1 as CollisionBox
        val box2 = shape2 as CollisionBox
        if (!findLeastOverlap(box1, box2)) return
        when (bestType) {
            FACE_OF_BOX1 -> addFaceContacts(box1, box2, bestIndex1, true, contacts)
            FACE_OF_BOX2 -> addFaceContacts(box2, box1, bestIndex2, false, contacts)
            else -> addEdgeContact(box1, box2, contacts)
        }
    }

    private fun findLeastOverlap(box1: CollisionBox, box2: CollisionBox): Boolean {
        val t1 = box1.transform
        val t2 = box2.transform
        bestDepth = Float.MAX_VALUE
        for (k in 0..2) {
            if (!testAxis(box1, box2, axisX(t1, k), axisY(t1, k), axisZ(t1, k), FACE_OF_BOX1, k, 0)) return false
        }
        for (k in 0..2) {
            if (!testAxis(box1, box2, axisX(t2, k), axisY(t2, k), axisZ(t2, k), FACE_OF_BOX2, 0, k)) return false
        }
        for (i in 0..2) {
            val ax = axisX(t1, i); val ay = axisY(t1, i); val az = axisZ(t1, i)
            for (j in 0..2) {
                val bx = axisX(t2, j); val by = axisY(t2, j); val bz = axisZ(t2, j)
                var cx = ay * bz - az * by
                var cy = az * bx - ax * bz
                var cz = ax * by - ay * bx
                val len = sqrt(cx * cx + cy * cy + cz * cz)
                // Parallel edges give no axis of their own; the face axes cover them.
                if (len < PARALLEL_LIMIT) continue
                cx /= len; cy /= len; cz /= len
                if (!testAxis(box1, box2, cx, cy, cz, EDGES, i, j)) return false
            }
        }
        return true
    }

    /**
     * False if the axis separates the boxes. Otherwise keeps the axis when its overlap is the
     * least so far; edge axes must beat face axes clearly, so resting faces keep face contacts.
     */
    private fun testAxis(box1: CollisionBox, box2: CollisionBox, lx: Float, ly: Float, lz: Float,
                         type: Int, index1: Int, index2: Int): Boolean {
        val t1 = box1.transform
        val t2 = box2.transform
        val distance = (t1.m03 - t2.m03) * lx + (t1.m13 - t2.m13) * ly + (t1.m23 - t2.m23) * lz
        val overlap = boxRadius(box1, lx, ly, lz) + boxRadius(box2, lx, ly, lz) - abs(distance)
        if (overlap < -epsilon) return false
        val accepted = if (type == EDGES) overlap < bestDepth * EDGE_PREFERENCE else overlap < bestDepth
        if (accepted) {
            bestDepth = overlap
            bestType = type
            bestIndex1 = index1
            bestIndex2 = index2
            // The normal points from box2 towards box1.
            val sign = if (distance < 0f) -1f else 1f
            normal.x = lx * sign
            normal.y = ly * sign
            normal.z = lz * sign
        }
        return true
    }

    /**
     * reference holds the face of least overlap, incident the other box. The incident box's face
     * that looks at the reference face is clipped to the reference face's sides; every clipped
     * point below the reference face becomes a contact. Positions lie on box2.
     */
    private fun addFaceContacts(reference: CollisionBox, incident: CollisionBox, axis: Int,
                                referenceIsBox1: Boolean, contacts: ArrayList<ShapeContact>) {
        val rt = reference.transform
        // Outward normal of the reference face points towards the incident box.
        val dir = if (referenceIsBox1) -1f else 1f
        val ox = normal.x * dir; val oy = normal.y * dir; val oz = normal.z * dir
        ColliderUtils.getBoxFaceWorldVertices(incident, point1.apply { x = -ox; y = -oy; z = -oz }, FaceSide.FRONT, polygon)
        var count = 4
        var src = polygon
        var dst = clipped
        for (k in 0..2) {
            if (k == axis) continue
            val ax = axisX(rt, k); val ay = axisY(rt, k); val az = axisZ(rt, k)
            val c = ax * rt.m03 + ay * rt.m13 + az * rt.m23
            val h = halfSize(reference.hs, k)
            count = clipByPlane(src, count, ax, ay, az, c + h, dst)
            var tmp = src; src = dst; dst = tmp
            count = clipByPlane(src, count, -ax, -ay, -az, h - c, dst)
            tmp = src; src = dst; dst = tmp
        }
        val ax = axisX(rt, axis); val ay = axisY(rt, axis); val az = axisZ(rt, axis)
        val s = if (ax * ox + ay * oy + az * oz >= 0f) 1f else -1f
        val faceOffset = s * (ax * rt.m03 + ay * rt.m13 + az * rt.m23) + halfSize(reference.hs, axis)
        for (i in 0 until count) {
            val px = src[i * 3]; val py = src[i * 3 + 1]; val pz = src[i * 3 + 2]
            val depth = faceOffset - s * (ax * px + ay * py + az * pz)
            if (depth < 0f) continue
            if (referenceIsBox1) {
                // The points lie on box2's face already.
                addContact(contacts, reference, incident, px, py, pz, normal.x, normal.y, normal.z, depth)
            } else {
                // The points lie on box1; their projections onto box2's face are used.
                addContact(contacts, incident, reference, px + normal.x * depth, py + normal.y * depth,
                        pz + normal.z * depth, normal.x, normal.y, normal.z, depth)
            }
        }
    }

    private fun addEdgeContact(box1: CollisionBox, box2: CollisionBox, contacts: ArrayList<ShapeContact>) {
        val t1 = box1.transform
        val t2 = box2.transform
        // Box1's edge nearest box2 lies against the normal, box2's edge nearest box1 along it.
        ColliderUtils.boxSupportEdgeCenter(box1, bestIndex1, -normal.x, -normal.y, -normal.z, point1)
        ColliderUtils.boxSupportEdgeCenter(box2, bestIndex2, normal.x, normal.y, normal.z, point2)
        ColliderUtils.closestPointOnSecondSegment(
                point1, axisX(t1, bestIndex1), axisY(t1, bestIndex1), axisZ(t1, bestIndex1), halfSize(box1.hs, bestIndex1),
                point2, axisX(t2, bestIndex2), axisY(t2, bestIndex2), axisZ(t2, bestIndex2), halfSize(box2.hs, bestIndex2),
                edgePoint)
        addContact(contacts, box1, box2, edgePoint.x, edgePoint.y, edgePoint.z, normal.x, normal.y, normal.z, bestDepth)
    }

    companion object {
        private const val FACE_OF_BOX1 = 0
        private const val FACE_OF_BOX2 = 1
        private const val EDGES = 2
        private const val MAX_POINTS = 16
        private const val PARALLEL_LIMIT = 0.001f
        private const val EDGE_PREFERENCE = 0.95f
    }
}
