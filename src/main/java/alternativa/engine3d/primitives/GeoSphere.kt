/*
 * Builds a sphere Mesh by subdividing an icosahedron. The companion computes the geometry before
 * the Mesh constructor runs, because the result is passed to the superclass; init then assigns the
 * material. Each of the 20 faces is cut into a triangular grid. Every grid point is pushed out
 * onto the sphere, and the triangles go into one surface. Faces do not share vertices, so each
 * face adds (segments+1)(segments+2)/2 of its own. For example, segments 2 gives 6 per face and
 * 120 in all.
 */
package alternativa.engine3d.primitives

import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Geometry
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * A sphere of the given radius made from an icosahedron whose edges are each split into segments
 * parts, so it has 20·segments² triangles. Normals point outward, or inward when reverse. One
 * surface, "sphere".
 */
class GeoSphere(
    radius: Float = 100f,
    segments: Int = 2,
    reverse: Boolean = false,
    material: Material = Material()
) : Mesh(buildGeometry(radius, maxOf(1, segments), reverse)) {

    init {
        setMaterial(material)
    }

    private companion object {
        fun buildGeometry(radius: Float, segments: Int, reverse: Boolean): Geometry {
            // t is the golden ratio. The 12 corners are the cyclic permutations of (0, ±1, ±t),
            // which are the vertices of a regular icosahedron.
            val t = ((1 + sqrt(5.0)) / 2).toFloat()
            val corners = arrayOf(
                floatArrayOf(-1f, t, 0f), floatArrayOf(1f, t, 0f), floatArrayOf(-1f, -t, 0f), floatArrayOf(1f, -t, 0f),
                floatArrayOf(0f, -1f, t), floatArrayOf(0f, 1f, t), floatArrayOf(0f, -1f, -t), floatArrayOf(0f, 1f, -t),
                floatArrayOf(t, 0f, -1f), floatArrayOf(t, 0f, 1f), floatArrayOf(-t, 0f, -1f), floatArrayOf(-t, 0f, 1f)
            )
            val faces = arrayOf(
                intArrayOf(0, 11, 5), intArrayOf(0, 5, 1), intArrayOf(0, 1, 7), intArrayOf(0, 7, 10), intArrayOf(0, 10, 11),
                intArrayOf(1, 5, 9), intArrayOf(5, 11, 4), intArrayOf(11, 10, 2), intArrayOf(10, 7, 6), intArrayOf(7, 1, 8),
                intArrayOf(3, 9, 4), intArrayOf(3, 4, 2), intArrayOf(3, 2, 6), intArrayOf(3, 6, 8), intArrayOf(3, 8, 9),
                intArrayOf(4, 9, 5), intArrayOf(2, 4, 11), intArrayOf(6, 2, 10), intArrayOf(8, 6, 7), intArrayOf(9, 8, 1)
            )
            val builder = GeometryBuilder()
            val surface = builder.addSurface("sphere")
            // reverse flips both the normals (through sign) and the winding (in addFace).
            // Inward-facing triangles are then front faces when seen from inside the sphere.
            val sign = if (reverse) -1f else 1f
            for (face in faces) {
                val a = corners[face[0]]
                val b = corners[face[1]]
                val c = corners[face[2]]
                // Row i of the face's triangular grid has i + 1 points, from a toward b and c.
                val rows = Array(segments + 1) { i ->
                    ShortArray(i + 1) { j ->
                        val u = (i - j).toFloat() / segments
                        // u and v are barycentric weights toward b and c. With segments 2, i 2 and
                        // j 1, u = v = 0.5, which gives the midpoint of edge b–c.
                        val v = j.toFloat() / segments
                        val x = a[0] + (b[0] - a[0]) * u + (c[0] - a[0]) * v
                        val y = a[1] + (b[1] - a[1]) * u + (c[1] - a[1]) * v
                        val z = a[2] + (b[2] - a[2]) * u + (c[2] - a[2]) * v
                        // Dividing by the length projects the flat grid point onto the unit
                        // sphere. The same unit vector is then scaled by radius for the position
                        // and reused as the normal.
                        val length = sqrt(x * x + y * y + z * z)
                        val nx = x / length
                        val ny = y / length
                        val nz = z / length
                        // U wraps the longitude atan2(ny, nx) into 0..1. V maps latitude so that
                        // nz = 1 gives 0 and nz = -1 gives 1.
                        builder.addVertex(
                            nx * radius, ny * radius, nz * radius,
                            (0.5f + atan2(ny, nx) / (2 * PI)).toFloat(), (0.5f - asin(nz) / PI).toFloat(),
                            nx * sign, ny * sign, nz * sign
                        )
                    }
                }
                // Row i holds i+1 upright triangles and i inverted ones, 2i+1 in all. Summed over
                // the rows this gives segments² triangles per face.
                for (i in 0 until segments) {
                    for (j in 0..i) {
                        addFace(surface, rows[i][j], rows[i + 1][j], rows[i + 1][j + 1], reverse)
                        if (j < i) addFace(surface, rows[i][j], rows[i + 1][j + 1], rows[i][j + 1], reverse)
                    }
                }
            }
            return builder.build()
        }

        /**
         * Swapping b and c reverses the winding order of the triangle.
         */
        fun addFace(surface: alternativa.engine3d.objects.mesh.builder.SurfaceBuilder, a: Short, b: Short, c: Short, reverse: Boolean) {
            if (reverse) surface.addFace(a, c, b) else surface.addFace(a, b, c)
        }
    }
}
