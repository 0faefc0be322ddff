/*
 * Finds the axis of least overlap between a box and a convex polygon, then builds contacts along
 * it. findLeastOverlap first calls getPolygon to fill vertices and takes polygonNormal from the
 * first two edges. testAxis then records the best axis so far in bestDepth, bestType, bestIndex1,
 * bestIndex2 and normal. getContacts reads that state to choose one of three contact builders, so
 * a builder is valid only straight after a successful findLeastOverlap on the same pair. Every
 * builder passes the box as the first shape, and the results are turned round afterwards when the
 * polygon came first.
 */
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
import kotlin.math.sqrt

/**
 * Box against a flat convex polygon (the shared part of the box-triangle and box-rect colliders).
 * Separating axes: the polygon normal, the box's three axes and the cross products of the box
 * axes with the polygon edges. Shapes may come in either order; contact normals point from
 * shape2 towards shape1 and positions lie on shape2. Scratch state is shared, so calls must not
 * overlap.
 */
abstract class BoxPolygonCollider(private val epsilon: Float) : Collider {

    /**
     * Polygon world vertices as xyz triples, filled by getPolygon.
     */
    protected val vertices = FloatArray(12)

    /**
     * Writes the polygon's world vertices to vertices and returns their count.
     */
    protected abstract fun getPolygon(shape: CollisionShape): Int

    /**
     * Number of valid xyz triples in vertices from the last getPolygon call; edge loops wrap from
     * vertexCount - 1 back to 0.
     */
    private var vertexCount = 0
    /**
     * Unit normal of the plane through the first three vertices. Its direction follows the
     * winding, and it sets the direction of the edge side planes used in clipping.
     */
    private val polygonNormal = Vector3()
    /**
     * The best axis so far: bestDepth is its overlap, bestType one of the companion constants,
     * bestIndex1 the box axis 0..2, and bestIndex2 the polygon edge index when the type is EDGES.
     */
    private var bestDepth = 0f
    private var bestType = 0
    private var bestIndex1 = 0
    private var bestIndex2 = 0
    /**
     * Unit contact normal of the best axis, always pointing from the polygon towards the box,
     * because testAxis takes its sign from the side the box centre lies on.
     */
    private val normal = Vector3()
    private val point1 = Vector3()
    private val point2 = Vector3()
    private val edgePoint = Vector3()
    /**
     * Two buffers that are swapped after every clipByPlane call, so each pass reads the previous
     * pass's output; each holds up to MAX_POINTS xyz triples.
     */
    private val polygon = FloatArray(MAX_POINTS * 3)
    private val clipped = FloatArray(MAX_POINTS * 3)

    override fun haveCollision(shape1: CollisionShape, shape2: CollisionShape): Boolean {
        // Only the box is recognised by its type; whichever shape is not a CollisionBox is treated
        // as the polygon.
        return if (shape1 is CollisionBox) findLeastOverlap(shape1, shape2) else findLeastOverlap(shape2 as CollisionBox, shape1)
    }

    override fun getContacts(shape1: CollisionShape, shape2: CollisionShape, contacts: ArrayList<ShapeContact>) {
        val boxFirst = shape1 is CollisionBox
        val box = (if (boxFirst) shape1 else shape2) as CollisionBox
        val other = if (boxFirst) shape2 else shape1
        if (!findLeastOverlap(box, other)) return
        // Index of the first contact added by this call, so the reorientation below touches only
        // these contacts and not entries already in the list.
        val first = contacts.size
        when (bestType) {
            POLYGON_FACE -> addPolygonFaceContacts(box, other, contacts)
            BOX_FACE -> addBoxFaceContacts(box, other, contacts)
            else -> addEdgeContact(box, other, contacts)
        }
        // Example: a contact at y = 1.0 with normal (0, 1, 0) and penetration 0.2 becomes y = 0.8
        // with normal (0, -1, 0), which puts it on the box, now shape2.
        if (!boxFirst) {
            // Contacts were made as box against polygon: swap the shapes, turn the normal round
            // and move each point from the polygon onto the box.
            for (i in first until contacts.size) {
                val c = contacts[i]
                c.shape1 = shape1
                c.shape2 = shape2
                c.position.x -= c.normal.x * c.penetration
                c.position.y -= c.normal.y * c.penetration
                c.position.z -= c.normal.z * c.penetration
                c.normal.x = -c.normal.x
                c.normal.y = -c.normal.y
                c.normal.z = -c.normal.z
            }
        }
    }

    private fun findLeastOverlap(box: CollisionBox, shape: CollisionShape): Boolean {
        // Must run first: every later step, including the contact builders, reads the vertices
        // this call writes.
        vertexCount = getPolygon(shape)
        val v = vertices
        // The normal follows the winding, so either winding works.
        val e0x = v[3] - v[0]; val e0y = v[4] - v[1]; val e0z = v[5] - v[2]
        val e1x = v[6] - v[3]; val e1y = v[7] - v[4]; val e1z = v[8] - v[5]
        var nx = e0y * e1z - e0z * e1y
        var ny = e0z * e1x - e0x * e1z
        var nz = e0x * e1y - e0y * e1x
        val nl = sqrt(nx * nx + ny * ny + nz * nz)
        // If the first two edges are parallel or have zero length, there is no plane, so the pair
        // is reported as not colliding instead of dividing by zero.
        if (nl == 0f) return false
        nx /= nl; ny /= nl; nz /= nl
        polygonNormal.x = nx; polygonNormal.y = ny; polygonNormal.z = nz

        bestDepth = Float.MAX_VALUE
        // The polygon normal is tested first, so it wins ties: a later face axis replaces it only
        // when strictly smaller, and an edge axis only when below 95% of the best.
        if (!testAxis(box, nx, ny, nz, POLYGON_FACE, 0, 0)) return false
        val t = box.transform
        for (k in 0..2) {
            if (!testAxis(box, axisX(t, k), axisY(t, k), axisZ(t, k), BOX_FACE, k, 0)) return false
        }
        for (i in 0..2) {
            val ax = axisX(t, i); val ay = axisY(t, i); val az = axisZ(t, i)
            for (j in 0 until vertexCount) {
                val next = if (j + 1 == vertexCount) 0 else j + 1
                val ex = v[next * 3] - v[j * 3]
                val ey = v[next * 3 + 1] - v[j * 3 + 1]
                val ez = v[next * 3 + 2] - v[j * 3 + 2]
                var cx = ay * ez - az * ey
                var cy = az * ex - ax * ez
                var cz = ax * ey - ay * ex
                val len = sqrt(cx * cx + cy * cy + cz * cz)
                // len equals |e|·sin(angle) for a unit box axis, so the limit is scaled by |e|;
                // this skips edge pairs whose angle has a sine below 0.001.
                if (len < PARALLEL_LIMIT * sqrt(ex * ex + ey * ey + ez * ez)) continue
                cx /= len; cy /= len; cz /= len
                // j records the polygon edge, so that addEdgeContact can rebuild it from vertices.
                if (!testAxis(box, cx, cy, cz, EDGES, i, j)) return false
            }
        }
        return true
    }

    private fun testAxis(box: CollisionBox, lx: Float, ly: Float, lz: Float, type: Int, index1: Int, index2: Int): Boolean {
        val t = box.transform
        // The box projects onto the axis as center ± radius; the polygon projects onto the
        // interval from min to max over its vertices.
        val center = t.m03 * lx + t.m13 * ly + t.m23 * lz
        val radius = boxRadius(box, lx, ly, lz)
        var min = Float.MAX_VALUE
        var max = -Float.MAX_VALUE
        for (i in 0 until vertexCount) {
            val p = vertices[i * 3] * lx + vertices[i * 3 + 1] * ly + vertices[i * 3 + 2] * lz
            if (p < min) min = p
            if (p > max) max = p
        }
        // The box is pushed out on the side of the polygon where its centre lies.
        val above = center >= (min + max) * 0.5f
        // Example: on axis (0, 1, 0), with the polygon at y = 0, a box centre at 0.4 and radius
        // 0.5, the box is above, so overlap = 0 - (0.4 - 0.5) = 0.1.
        val overlap = if (above) max - (center - radius) else (center + radius) - min
        // Gaps no wider than epsilon still count as a collision; in that case the stored depth is
        // negative.
        if (overlap < -epsilon) return false
        // Example: if the best face overlap is 0.10, an edge axis takes over only below 0.095.
        val accepted = if (type == EDGES) overlap < bestDepth * EDGE_PREFERENCE else overlap < bestDepth
        if (accepted) {
            bestDepth = overlap
            bestType = type
            bestIndex1 = index1
            bestIndex2 = index2
            val sign = if (above) 1f else -1f
            normal.x = lx * sign
            normal.y = ly * sign
            normal.z = lz * sign
        }
        return true
    }

    /**
     * The box face looking at the polygon is clipped to the polygon's edges; points below the
     * polygon plane become contacts, projected onto the polygon.
     */
    private fun addPolygonFaceContacts(box: CollisionBox, shape: CollisionShape, contacts: ArrayList<ShapeContact>) {
        // The box face that looks at the polygon, against normal, starts out as a 4-point polygon.
        ColliderUtils.getBoxFaceWorldVertices(box, normal, FaceSide.BACK, polygon)
        var count = 4
        var src = polygon
        var dst = clipped
        val pn = polygonNormal
        val v = vertices
        for (j in 0 until vertexCount) {
            val next = if (j + 1 == vertexCount) 0 else j + 1
            val ex = v[next * 3] - v[j * 3]
            val ey = v[next * 3 + 1] - v[j * 3 + 1]
            val ez = v[next * 3 + 2] - v[j * 3 + 2]
            // Outward side normal of edge j: edge × polygon normal.
            val sx = ey * pn.z - ez * pn.y
            val sy = ez * pn.x - ex * pn.z
            val sz = ex * pn.y - ey * pn.x
            // Clipping plane through vertex j with the side normal. Because that normal comes from
            // polygonNormal, the inside stays the same for either winding.
            count = clipByPlane(src, count, sx, sy, sz, sx * v[j * 3] + sy * v[j * 3 + 1] + sz * v[j * 3 + 2], dst)
            val tmp = src; src = dst; dst = tmp
        }
        // Offset of the polygon plane along normal. For POLYGON_FACE, normal is ± polygonNormal,
        // so every vertex gives the same value and v[0] is enough.
        val planeOffset = normal.x * v[0] + normal.y * v[1] + normal.z * v[2]
        for (i in 0 until count) {
            val px = src[i * 3]; val py = src[i * 3 + 1]; val pz = src[i * 3 + 2]
            val depth = planeOffset - (normal.x * px + normal.y * py + normal.z * pz)
            // Clipped face points that lie above the polygon plane are not touching and give no
            // contact.
            if (depth < 0f) continue
            // Example: with the plane at y = 0 and normal (0, 1, 0), a point at y = -0.05 has
            // depth 0.05 and is moved up to y = 0.
            addContact(contacts, box, shape, px + normal.x * depth, py + normal.y * depth, pz + normal.z * depth,
                    normal.x, normal.y, normal.z, depth)
        }
    }

    /**
     * The polygon is clipped to the sides of the box face looking at it; polygon points inside
     * the box become contacts.
     */
    private fun addBoxFaceContacts(box: CollisionBox, shape: CollisionShape, contacts: ArrayList<ShapeContact>) {
        val t = box.transform
        // Here the polygon is the shape that gets clipped; it is copied so that clipping cannot
        // overwrite vertices.
        System.arraycopy(vertices, 0, polygon, 0, vertexCount * 3)
        var count = vertexCount
        var src = polygon
        var dst = clipped
        for (k in 0..2) {
            // Only the four side planes of the face are used; the face's own axis, bestIndex1, is
            // skipped.
            if (k == bestIndex1) continue
            val ax = axisX(t, k); val ay = axisY(t, k); val az = axisZ(t, k)
            val c = ax * t.m03 + ay * t.m13 + az * t.m23
            val h = halfSize(box.hs, k)
            // The two planes bound the slab c - h .. c + h of the box along axis k.
            count = clipByPlane(src, count, ax, ay, az, c + h, dst)
            var tmp = src; src = dst; dst = tmp
            count = clipByPlane(src, count, -ax, -ay, -az, h - c, dst)
            tmp = src; src = dst; dst = tmp
        }
        val ax = axisX(t, bestIndex1); val ay = axisY(t, bestIndex1); val az = axisZ(t, bestIndex1)
        // The face looks against the normal, towards the polygon.
        val s = if (ax * normal.x + ay * normal.y + az * normal.z > 0f) -1f else 1f
        // Example: axis (0, 1, 0), normal (0, 1, 0), centre y = 1 and h = 0.5 give s = -1 and
        // faceOffset = -0.5. A polygon point at y = 0.6 then has depth 0.1 past the face at y =
        // 0.5.
        val faceOffset = s * (ax * t.m03 + ay * t.m13 + az * t.m23) + halfSize(box.hs, bestIndex1)
        for (i in 0 until count) {
            val px = src[i * 3]; val py = src[i * 3 + 1]; val pz = src[i * 3 + 2]
            val depth = faceOffset - s * (ax * px + ay * py + az * pz)
            if (depth < 0f) continue
            // The position stays on the polygon point, that is on shape2, as the class contract
            // requires.
            addContact(contacts, box, shape, px, py, pz, normal.x, normal.y, normal.z, depth)
        }
    }

    private fun addEdgeContact(box: CollisionBox, shape: CollisionShape, contacts: ArrayList<ShapeContact>) {
        val t = box.transform
        // The box edge along axis bestIndex1 that is nearest the polygon, found by moving against
        // normal.
        ColliderUtils.boxSupportEdgeCenter(box, bestIndex1, -normal.x, -normal.y, -normal.z, point1)
        val j = bestIndex2
        val next = if (j + 1 == vertexCount) 0 else j + 1
        val v = vertices
        var ex = v[next * 3] - v[j * 3]
        var ey = v[next * 3 + 1] - v[j * 3 + 1]
        var ez = v[next * 3 + 2] - v[j * 3 + 2]
        // The polygon edge is passed as its midpoint point2, its unit direction and its half
        // length len / 2.
        val len = sqrt(ex * ex + ey * ey + ez * ez)
        ex /= len; ey /= len; ez /= len
        point2.x = (v[next * 3] + v[j * 3]) * 0.5f
        point2.y = (v[next * 3 + 1] + v[j * 3 + 1]) * 0.5f
        point2.z = (v[next * 3 + 2] + v[j * 3 + 2]) * 0.5f
        ColliderUtils.closestPointOnSecondSegment(
                point1, axisX(t, bestIndex1), axisY(t, bestIndex1), axisZ(t, bestIndex1), halfSize(box.hs, bestIndex1),
                point2, ex, ey, ez, len * 0.5f, edgePoint)
        // Edge contacts give a single point, with the overlap of the winning axis as its depth.
        addContact(contacts, box, shape, edgePoint.x, edgePoint.y, edgePoint.z, normal.x, normal.y, normal.z, bestDepth)
    }

    /**
     * The type codes compare bestType in getContacts. EDGE_PREFERENCE makes face axes win
     * near-ties, and PARALLEL_LIMIT is the smallest sine an edge pair may have.
     */
    companion object {
        private const val POLYGON_FACE = 0
        private const val BOX_FACE = 1
        private const val EDGES = 2
        private const val MAX_POINTS = 16
        private const val PARALLEL_LIMIT = 0.001f
        private const val EDGE_PREFERENCE = 0.95f
    }
}
