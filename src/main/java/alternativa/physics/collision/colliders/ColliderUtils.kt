package alternativa.physics.collision.colliders

import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.physics.collision.primitives.CollisionRect
import alternativa.physics.collision.primitives.CollisionTriangle
import kotlin.math.abs
import kotlin.math.sqrt

object ColliderUtils {

    /**
     * Scratch vectors shared by every call, so calls on several threads at once would overwrite
     * each other's values.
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
        val axisX = _basisAxisX
        val axisY = _basisAxisY

        // Drops the smaller of x and y so the perpendicular keeps a nonzero length: (0, z, -y) and
        // (-z, 0, x) both dot to zero with the normal.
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
        // Length is zero only for a zero normal, and then y and z are already 0, so the fallback
        // axis is (1, 0, 0).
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
        // axisY is unit length only when normal is, so the normal must be unit for the basis to be
        // orthonormal.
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
        for (i in 0 until numVertices) {
            val v = faceVertices[i]
            val loc = v.local
            val glob = v.global
            glob.x = faceTransform.m00 * loc.x + faceTransform.m01 * loc.y + faceTransform.m02 * loc.z + faceTransform.m03
            glob.y = faceTransform.m10 * loc.x + faceTransform.m11 * loc.y + faceTransform.m12 * loc.z + faceTransform.m13
            glob.z = faceTransform.m20 * loc.x + faceTransform.m21 * loc.y + faceTransform.m22 * loc.z + faceTransform.m23
            // Assumes the rotation part of referenceTransform is orthonormal; numVertices must not
            // exceed faceVertices.size.
            referenceTransform.transformInverseOrtho(v.global, v.transformed)
        }
    }

    fun getBoxFaceVerticesInCCWOrder(
        box: CollisionBox, axis: Vector3, faceSide: FaceSide, result: ArrayList<CollisionVertex>
    ) {
        val t = box.transform
        // Projects axis onto each box axis (transform columns) and takes the face most aligned
        // with it; ties keep the earlier axis.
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

        // A zero projection counts as negative.
        val normalDir = if (bestProjection > 0f) 1f else -1f
        // BACK selects the face on the opposite side of the box.
        val side = if (faceSide == FaceSide.BACK) -normalDir else normalDir
        val hs = box.hs

        when (bestAxis) {
            0 -> {
                // result needs at least four distinct vertices; only local is written.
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
            // Swapping 0↔3 and 1↔2 reverses 0,1,2,3 into 3,2,1,0; list entries are swapped, not
            // coordinates.
            val temp = result[0]; result[0] = result[3]; result[3] = temp
            result[1] = result[2].also { result[2] = result[1] }
        }
    }

    fun getRectFaceInCCWOrder(rect: CollisionRect, axis: Vector3, result: ArrayList<CollisionVertex>) {
        val hs = rect.hs
        result[0].local.x = hs.x; result[0].local.y = hs.y; result[0].local.z = 0f
        result[1].local.x = -hs.x; result[1].local.y = hs.y; result[1].local.z = 0f
        result[2].local.x = -hs.x; result[2].local.y = -hs.y; result[2].local.z = 0f
        result[3].local.x = hs.x; result[3].local.y = -hs.y; result[3].local.z = 0f

        // CCW check with local-space normal
        val t = rect.transform
        // Projection of axis onto the rect's local Z, which is its normal; the rect lies in local
        // z = 0.
        val nz = axis.x * t.m02 + axis.y * t.m12 + axis.z * t.m22
        if (nz < 0f) {
            val temp = result[0]; result[0] = result[3]; result[3] = temp
            result[1] = result[2].also { result[2] = result[1] }
        }
    }

    fun getTriangleFaceInCCWOrder(tri: CollisionTriangle, axis: Vector3, result: ArrayList<CollisionVertex>) {
        // The triangle is taken to lie in local z = 0; vertex z values are ignored.
        result[0].local.x = tri.v0.x; result[0].local.y = tri.v0.y; result[0].local.z = 0f
        result[1].local.x = tri.v1.x; result[1].local.y = tri.v1.y; result[1].local.z = 0f
        result[2].local.x = tri.v2.x; result[2].local.y = tri.v2.y; result[2].local.z = 0f

        // CCW check with local-space normal
        val t = tri.transform
        val nz = axis.x * t.m02 + axis.y * t.m12 + axis.z * t.m22
        if (nz < 0f) {
            // Swapping the first and last vertices reverses a triangle's winding.
            val temp = result[0]; result[0] = result[2]; result[2] = temp
        }
    }
}
