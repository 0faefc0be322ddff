/*
 * Geometry helpers for box, rectangle and triangle contact generation. They pick the face of a
 * shape whose normal best matches a given axis and order its corners against that axis. They also
 * move those corners into world or reference space, clip polygons against planes, find points on
 * box edges and record contacts. The typical order is to fill the `local` positions with a
 * getXxxFace call, then transform them, then clip. The object keeps scratch vectors and four
 * scratch vertices that every call overwrites, so concurrent or nested calls would clobber each
 * other's intermediate values.
 */
package alternativa.physics.collision.colliders

import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.physics.ShapeContact
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.physics.collision.primitives.CollisionRect
import alternativa.physics.collision.primitives.CollisionTriangle
import kotlin.math.abs
import kotlin.math.sqrt

object ColliderUtils {

    /**
     * Scratch storage reused by buildContactBasis on every call to avoid allocation; its contents
     * are meaningless between calls.
     */
    private val _basisAxisX = Vector3()
    private val _basisAxisY = Vector3()

    /**
     * Строит ортонормированный базис контакта в basisMatrix.
     * Первый столбец (m00..m20) — ось, перпендикулярная нормали.
     * Второй столбец — векторное произведение нормали и первой оси.
     * Третий столбец (m02..m22) — нормаль.
     */
    fun buildContactBasis(normal: Vector3, basisMatrix: Matrix4) {
        // The result is orthonormal only when `normal` is unit length, since axisY is built as
        // normal × axisX without renormalising.
        val axisX = _basisAxisX
        val axisY = _basisAxisY

        // Zeroing one component and swapping the other two with a sign flip gives a vector whose
        // dot product with the normal is 0. Example: normal (0,0,1) has |x| = |y|, so the else
        // branch runs and gives (-1,0,0). The branch test keeps the larger of x and y in the
        // result, so its length is zero only for a zero normal.
        if (abs(normal.x) < abs(normal.y)) {
            axisX.x = 0f
            axisX.y = normal.z
            axisX.z = -normal.y
        } else {
            axisX.x = -normal.z
            axisX.y = 0f
            axisX.z = normal.x
        }
        val length = sqrt(axisX.x * axisX.x + axisX.y * axisX.y + axisX.z * axisX.z)
        // This happens only for a zero normal, where the other components are already 0, so axisX
        // becomes (1,0,0).
        if (length == 0f) {
            axisX.x = 1f
        } else {
            val invLen = 1f / length
            axisX.x *= invLen
            axisX.y *= invLen
            axisX.z *= invLen
        }

        // axisY = normal × axisX
        axisY.x = normal.y * axisX.z - normal.z * axisX.y
        axisY.y = normal.z * axisX.x - normal.x * axisX.z
        axisY.z = normal.x * axisX.y - normal.y * axisX.x

        // M = [axisX | axisY | normal] — как ortho-матрица
        basisMatrix.m00 = axisX.x; basisMatrix.m10 = axisX.y; basisMatrix.m20 = axisX.z
        basisMatrix.m01 = axisY.x; basisMatrix.m11 = axisY.y; basisMatrix.m21 = axisY.z
        basisMatrix.m02 = normal.x; basisMatrix.m12 = normal.y; basisMatrix.m22 = normal.z
    }

    /**
     * Трансформирует вершины грани из локальных координат фигуры в пространство
     * референсной фигуры с помощью ortho-трансформа inverse.
     */
    fun transformFaceToReferenceSpace(
        referenceTransform: Matrix4,
        faceTransform: Matrix4,
        faceVertices: ArrayList<CollisionVertex>,
        numVertices: Int
    ) {
        // Reads `local` from the first numVertices entries, which must exist and be filled
        // beforehand. It writes the world position to `global`, using faceTransform's rotation
        // plus translation column m03..m23. It then writes that point in the reference shape's
        // frame to `transformed`.
        for (i in 0 until numVertices) {
            val v = faceVertices[i]
            val loc = v.local
            val glob = v.global
            glob.x = faceTransform.m00 * loc.x + faceTransform.m01 * loc.y + faceTransform.m02 * loc.z + faceTransform.m03
            glob.y = faceTransform.m10 * loc.x + faceTransform.m11 * loc.y + faceTransform.m12 * loc.z + faceTransform.m13
            glob.z = faceTransform.m20 * loc.x + faceTransform.m21 * loc.y + faceTransform.m22 * loc.z + faceTransform.m23
            referenceTransform.transformInverseOrtho(v.global, v.transformed)
        }
    }

    /**
     * Fills only `local` of result[0..3], so the list must already hold at least four vertices.
     */
    fun getBoxFaceVerticesInCCWOrder(
        box: CollisionBox, axis: Vector3, faceSide: FaceSide, result: ArrayList<CollisionVertex>
    ) {
        val t = box.transform
        // Each projection is the dot product of `axis` with one of the box's world-space axes (a
        // rotation column). The column with the largest absolute projection names the face; ties
        // keep the earlier axis because the comparisons are strict. Example: an unrotated box with
        // axis (0,0,1) gives 0, 0 and 1, so bestAxis is 2.
        val nv = axis.x * t.m00 + axis.y * t.m10 + axis.z * t.m20
        var bestAxis = 0
        var bestProjection = nv
        var max = abs(nv)
        val nv2 = axis.x * t.m01 + axis.y * t.m11 + axis.z * t.m21
        val av2 = abs(nv2)
        if (av2 > max) { max = av2; bestProjection = nv2; bestAxis = 1 }
        val nv3 = axis.x * t.m02 + axis.y * t.m12 + axis.z * t.m22
        val av3 = abs(nv3)
        if (av3 > max) { max = av3; bestProjection = nv3; bestAxis = 2 }

        // A projection of exactly 0 counts as negative. BACK selects the opposite face along the
        // same box axis.
        val normalDir = if (bestProjection > 0f) 1f else -1f
        val side = if (faceSide == FaceSide.BACK) -normalDir else normalDir
        val hs = box.hs

        when (bestAxis) {
            0 -> {
                result[0].local.x = hs.x * side; result[0].local.y = hs.y; result[0].local.z = hs.z
                result[1].local.x = hs.x * side; result[1].local.y = -hs.y; result[1].local.z = hs.z
                result[2].local.x = hs.x * side; result[2].local.y = -hs.y; result[2].local.z = -hs.z
                result[3].local.x = side * hs.x; result[3].local.y = hs.y; result[3].local.z = -hs.z
            }
            1 -> {
                result[0].local.x = hs.x; result[0].local.y = hs.y * side; result[0].local.z = hs.z
                result[1].local.x = hs.x; result[1].local.y = hs.y * side; result[1].local.z = -hs.z
                result[2].local.x = -hs.x; result[2].local.y = hs.y * side; result[2].local.z = -hs.z
                result[3].local.x = -hs.x; result[3].local.y = side * hs.y; result[3].local.z = hs.z
            }
            2 -> {
                result[0].local.x = hs.x; result[0].local.y = hs.y; result[0].local.z = side * hs.z
                result[1].local.x = -hs.x; result[1].local.y = hs.y; result[1].local.z = side * hs.z
                result[2].local.x = -hs.x; result[2].local.y = -hs.y; result[2].local.z = side * hs.z
                result[3].local.x = hs.x; result[3].local.y = -hs.y; result[3].local.z = side * hs.z
            }
            else -> throw Error()
        }

        // Restore CCW order when the chosen box axis points against axis
        if (bestProjection < 0f) {
            // Swapping entries 0↔3 and 1↔2 reverses [a,b,c,d] into [d,c,b,a]. The CollisionVertex
            // objects themselves move within the list, so the caller's list stays permuted
            // afterwards. The reversal depends only on bestProjection's sign, not on faceSide.
            val temp = result[0]; result[0] = result[3]; result[3] = temp
            result[1] = result[2].also { result[2] = result[1] }
        }
    }

    /**
     * The rectangle lies in its local z = 0 plane with half sizes hs.x and hs.y; fills `local` of
     * result[0..3].
     */
    fun getRectFaceInCCWOrder(rect: CollisionRect, axis: Vector3, result: ArrayList<CollisionVertex>) {
        val hs = rect.hs
        result[0].local.x = hs.x; result[0].local.y = hs.y; result[0].local.z = 0f
        result[1].local.x = -hs.x; result[1].local.y = hs.y; result[1].local.z = 0f
        result[2].local.x = -hs.x; result[2].local.y = -hs.y; result[2].local.z = 0f
        result[3].local.x = hs.x; result[3].local.y = -hs.y; result[3].local.z = 0f

        // CCW check with local-space normal
        val t = rect.transform
        // This is the projection of `axis` onto the rectangle's local z axis in world space; when
        // it is negative, the list order is reversed as in the box case.
        val nz = axis.x * t.m02 + axis.y * t.m12 + axis.z * t.m22
        if (nz < 0f) {
            val temp = result[0]; result[0] = result[3]; result[3] = temp
            result[1] = result[2].also { result[2] = result[1] }
        }
    }

    fun getTriangleFaceInCCWOrder(tri: CollisionTriangle, axis: Vector3, result: ArrayList<CollisionVertex>) {
        // Only the x and y of v0..v2 are copied; z is forced to 0, treating the triangle as lying
        // in its local z = 0 plane.
        result[0].local.x = tri.v0.x; result[0].local.y = tri.v0.y; result[0].local.z = 0f
        result[1].local.x = tri.v1.x; result[1].local.y = tri.v1.y; result[1].local.z = 0f
        result[2].local.x = tri.v2.x; result[2].local.y = tri.v2.y; result[2].local.z = 0f

        // CCW check with local-space normal
        val t = tri.transform
        val nz = axis.x * t.m02 + axis.y * t.m12 + axis.z * t.m22
        if (nz < 0f) {
            // Swapping the first and last entries turns [a,b,c] into [c,b,a], which reverses the
            // winding.
            val temp = result[0]; result[0] = result[2]; result[2] = temp
        }
    }

    /**
     * Clips the convex polygon src (count xyz triples) to the half-space n·p <= d and writes the
     * result to dst; returns the new count.
     */
    fun clipByPlane(src: FloatArray, count: Int, nx: Float, ny: Float, nz: Float, d: Float, dst: FloatArray): Int {
        // Walks each edge i→j once. It keeps i when it is inside or on the plane (di <= 0), and
        // emits the crossing point only when i and j lie strictly on opposite sides. A vertex
        // exactly on the plane is therefore kept once and never adds an intersection. A count of 0
        // returns 0. For a convex input, dst needs room for count + 1 triples. src and dst are
        // expected to be different arrays. Example: square (0,0),(2,0),(2,2),(0,2) at z = 0,
        // clipped by n = (1,0,0), d = 1. It yields (0,0),(1,0),(1,2),(0,2), count 4.
        var result = 0
        for (i in 0 until count) {
            val j = if (i + 1 == count) 0 else i + 1
            val ix = src[i * 3]; val iy = src[i * 3 + 1]; val iz = src[i * 3 + 2]
            val jx = src[j * 3]; val jy = src[j * 3 + 1]; val jz = src[j * 3 + 2]
            val di = nx * ix + ny * iy + nz * iz - d
            val dj = nx * jx + ny * jy + nz * jz - d
            if (di <= 0f) {
                dst[result * 3] = ix; dst[result * 3 + 1] = iy; dst[result * 3 + 2] = iz
                result++
            }
            if ((di < 0f && dj > 0f) || (di > 0f && dj < 0f)) {
                // The signs differ here, so di - dj is nonzero and t lies strictly between 0 and
                // 1. For example, di = -1 and dj = 1 give t = 0.5, the edge midpoint.
                val t = di / (di - dj)
                dst[result * 3] = ix + (jx - ix) * t
                dst[result * 3 + 1] = iy + (jy - iy) * t
                dst[result * 3 + 2] = iz + (jz - iz) * t
                result++
            }
        }
        return result
    }

    /**
     * Writes the world positions of the box face picked by getBoxFaceVerticesInCCWOrder into
     * dst as four xyz triples.
     */
    fun getBoxFaceWorldVertices(box: CollisionBox, axis: Vector3, faceSide: FaceSide, dst: FloatArray) {
        // Reuses the shared _faceVertices, so a later call replaces the output and may leave the
        // list permuted. dst must hold at least 12 floats.
        val vertices = _faceVertices
        getBoxFaceVerticesInCCWOrder(box, axis, faceSide, vertices)
        val t = box.transform
        for (i in 0 until 4) {
            val l = vertices[i].local
            dst[i * 3] = t.m00 * l.x + t.m01 * l.y + t.m02 * l.z + t.m03
            dst[i * 3 + 1] = t.m10 * l.x + t.m11 * l.y + t.m12 * l.z + t.m13
            dst[i * 3 + 2] = t.m20 * l.x + t.m21 * l.y + t.m22 * l.z + t.m23
        }
    }

    /**
     * Four scratch vertices owned by this object; getBoxFaceVerticesInCCWOrder may swap their
     * positions in the list.
     */
    private val _faceVertices = arrayListOf(CollisionVertex(), CollisionVertex(), CollisionVertex(), CollisionVertex())

    /**
     * Column k (0..2) of the rotation part of t, i.e. the shape's local axis k in world space.
     */
    fun axisX(t: Matrix4, k: Int): Float = when (k) { 0 -> t.m00; 1 -> t.m01; else -> t.m02 }
    /**
     * Together with axisX these return the x, y and z of column k. Any k other than 0 or 1 falls
     * through to column 2, as in halfSize.
     */
    fun axisY(t: Matrix4, k: Int): Float = when (k) { 0 -> t.m10; 1 -> t.m11; else -> t.m12 }
    fun axisZ(t: Matrix4, k: Int): Float = when (k) { 0 -> t.m20; 1 -> t.m21; else -> t.m22 }

    fun halfSize(hs: Vector3, k: Int): Float = when (k) { 0 -> hs.x; 1 -> hs.y; else -> hs.z }

    /**
     * Projection radius of a box on the unit axis l.
     */
    fun boxRadius(box: CollisionBox, lx: Float, ly: Float, lz: Float): Float {
        // This is the sum of each half size times the absolute projection of that box axis onto l.
        // Example: an unrotated box with hs = (1,2,3) and l = (0,1,0) gives 2. The result is a
        // true projection radius only when l is unit length.
        val t = box.transform
        val hs = box.hs
        return hs.x * abs(t.m00 * lx + t.m10 * ly + t.m20 * lz) +
                hs.y * abs(t.m01 * lx + t.m11 * ly + t.m21 * lz) +
                hs.z * abs(t.m02 * lx + t.m12 * ly + t.m22 * lz)
    }

    /**
     * Centre of the box edge parallel to axis edgeAxis that lies furthest along direction d.
     */
    fun boxSupportEdgeCenter(box: CollisionBox, edgeAxis: Int, dx: Float, dy: Float, dz: Float, result: Vector3) {
        // Starts at the box centre (translation column). For each axis except edgeAxis, it steps
        // by plus or minus the half size toward d. A zero dot product steps the positive way.
        // Example: unrotated box, hs = (1,2,3), edgeAxis 2, d = (1,-1,0) gives (1,-2,0).
        val t = box.transform
        result.x = t.m03
        result.y = t.m13
        result.z = t.m23
        for (k in 0..2) {
            if (k == edgeAxis) continue
            val ax = axisX(t, k); val ay = axisY(t, k); val az = axisZ(t, k)
            val h = if (ax * dx + ay * dy + az * dz >= 0f) halfSize(box.hs, k) else -halfSize(box.hs, k)
            result.x += ax * h
            result.y += ay * h
            result.z += az * h
        }
    }

    /**
     * Closest point on segment 2 (centre c2, unit direction u2, half length h2) to segment 1
     * (centre c1, unit direction u1, half length h1), written to result.
     */
    fun closestPointOnSecondSegment(
        c1: Vector3, u1x: Float, u1y: Float, u1z: Float, h1: Float,
        c2: Vector3, u2x: Float, u2y: Float, u2z: Float, h2: Float,
        result: Vector3
    ) {
        // With r = c1 - c2, this solves for line parameters s on segment 1 and t on segment 2 that
        // minimise the gap. The formulas are s = (b·d2 - d1)/(1 - b²) and t = b·s + d2. When the
        // directions are nearly parallel (denom <= 1e-6), s is set to 0. Then s is clamped to ±h1,
        // and t is recomputed from the clamped s and clamped to ±h2. Example: u1 = (1,0,0) with c1
        // = (0,3,1), and u2 = (0,1,0) with c2 = origin and h2 = 2. This gives s = 0 and t = 3,
        // clamped to 2, so the result is (0,2,0).
        val rx = c1.x - c2.x; val ry = c1.y - c2.y; val rz = c1.z - c2.z
        val b = u1x * u2x + u1y * u2y + u1z * u2z
        val d1 = u1x * rx + u1y * ry + u1z * rz
        val d2 = u2x * rx + u2y * ry + u2z * rz
        val denom = 1f - b * b
        var s = if (denom > 1e-6f) (b * d2 - d1) / denom else 0f
        if (s > h1) s = h1 else if (s < -h1) s = -h1
        var t = b * s + d2
        if (t > h2) t = h2 else if (t < -h2) t = -h2
        result.x = c2.x + u2x * t
        result.y = c2.y + u2y * t
        result.z = c2.z + u2z * t
    }

    /**
     * Adds a contact whose normal points from shape2 towards shape1 and whose position lies on
     * shape2.
     */
    fun addContact(
        contacts: java.util.ArrayList<ShapeContact>, shape1: CollisionShape, shape2: CollisionShape,
        px: Float, py: Float, pz: Float, nx: Float, ny: Float, nz: Float, penetration: Float
    ) {
        // Values are stored exactly as given, with no normalisation or sign checks. The caller
        // supplies a unit normal and the penetration convention.
        val contact = ShapeContact.create()
        contact.shape1 = shape1
        contact.shape2 = shape2
        contact.position.x = px
        contact.position.y = py
        contact.position.z = pz
        contact.normal.x = nx
        contact.normal.y = ny
        contact.normal.z = nz
        contact.penetration = penetration
        contacts.add(contact)
    }
}
