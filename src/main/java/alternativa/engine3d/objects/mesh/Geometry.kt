package alternativa.engine3d.objects.mesh

import alternativa.math.Vector3
import com.carrotsearch.hppc.FloatArrayList

class Geometry(
    val vertices: Vertices,
    val surfaces: List<Surface>
) {
    // 8 floats per v ==> (x, y, z), (u, v), (nx, ny, nz)
    // 11 floats per v ==> (x, y, z), (u0, v0), (nx, ny, nz), (tx, ty, tz)

    private val verticesWithTangents: FloatArrayList by lazy {
        // Capacity assumes one 11-float vertex per source vertex (80 floats → 10 vertices → 110).
        // The output holds one vertex per face corner, so it can outgrow this.
        FloatArrayList(vertices.size / Mesh.VERTEX_SIZE * 11)
    }

    /**
     * Writes every face corner as its own 11-float vertex, so a vertex shared by several faces is
     * written once per face, and points each face's indices at its own three vertices. Afterwards
     * the buffer holds (x, y, z), (u, v), (nx, ny, nz), (tx, ty, tz).
     */
    fun populateWithTangents() {
        for (surface in surfaces) {
            for (f in 0 until surface.faceCount) {
                var idx = f * 3
                val i1 = surface[idx]
                val i2 = surface[++idx]
                val i3 = surface[++idx]
                surface.getSmoothGroups(f)

                var iv = i1 * Mesh.VERTEX_SIZE
                V0.init(
                    vertices[iv + Mesh.V_OFFSET_X],
                    vertices[iv + Mesh.V_OFFSET_Y],
                    vertices[iv + Mesh.V_OFFSET_Z])
                UV0.init(
                    vertices[iv + Mesh.V_OFFSET_U],
                    vertices[iv + Mesh.V_OFFSET_V]
                )
                N0.init(
                    vertices[iv + Mesh.V_OFFSET_NX],
                    vertices[iv + Mesh.V_OFFSET_NY],
                    vertices[iv + Mesh.V_OFFSET_NZ]
                )

                iv = i2 * Mesh.VERTEX_SIZE
                V1.init(
                    vertices[iv + Mesh.V_OFFSET_X],
                    vertices[iv + Mesh.V_OFFSET_Y],
                    vertices[iv + Mesh.V_OFFSET_Z]
                )
                UV1.init(
                    vertices[iv + Mesh.V_OFFSET_U],
                    vertices[iv + Mesh.V_OFFSET_V]
                )
                N1.init(
                    vertices[iv + Mesh.V_OFFSET_NX],
                    vertices[iv + Mesh.V_OFFSET_NY],
                    vertices[iv + Mesh.V_OFFSET_NZ]
                )

                iv = i3 * Mesh.VERTEX_SIZE
                V2.init(
                    vertices[iv + Mesh.V_OFFSET_X],
                    vertices[iv + Mesh.V_OFFSET_Y],
                    vertices[iv + Mesh.V_OFFSET_Z]
                )
                UV2.init(
                    vertices[iv + Mesh.V_OFFSET_U],
                    vertices[iv + Mesh.V_OFFSET_V]
                )
                N2.init(
                    vertices[iv + Mesh.V_OFFSET_NX],
                    vertices[iv + Mesh.V_OFFSET_NY],
                    vertices[iv + Mesh.V_OFFSET_NZ]
                )

                // The tangent is computed per face, so all three corners of a face get the same T.
                calculateTangentForFace(V0, V1, V2, UV0, UV1, UV2)
                // Field order must match the 11-float layout described above.
                verticesWithTangents.add(V0.x, V0.y, V0.z, UV0.x, UV0.y, N0.x, N0.y, N0.z, T.x, T.y, T.z)
                verticesWithTangents.add(V1.x, V1.y, V1.z, UV1.x, UV1.y, N1.x, N1.y, N1.z, T.x, T.y, T.z)
                verticesWithTangents.add(V2.x, V2.y, V2.z, UV2.x, UV2.y, N2.x, N2.y, N2.z, T.x, T.y, T.z)
                // The face's indices now point at the three vertices just written for it.
                val corner = verticesWithTangents.size() / 11 - 3
                surface.indices[idx - 2] = corner.toShort()
                surface.indices[idx - 1] = (corner + 1).toShort()
                surface.indices[idx] = (corner + 2).toShort()
            }
        }

        // The data, the VBO's data and the VBO stride must change together, or the VBO uploads
        // the old floats or reads them with the wrong stride.
        vertices.vertices = verticesWithTangents
        vertices.vbo.vertices = verticesWithTangents
        vertices.vbo.floatsPerVertex = 11
    }

    private fun calculateTangentForFace(
        v0: Vector3,
        v1: Vector3,
        v2: Vector3,
        uv0: Vector3,
        uv1: Vector3,
        uv2: Vector3
    ) {
        // Compute matrix determinant for U mapping
        deltaUV1.init(uv1)
        deltaUV1.subtract(uv0)
        deltaUV2.init(uv2)
        deltaUV2.subtract(uv0)
        deltaPos1.init(v1)
        deltaPos1.subtract(v0)
        deltaPos2.init(v2)
        deltaPos2.subtract(v0)

        // Inverse determinant of the UV edge matrix. With deltaUV1 = (1, 0) and deltaUV2 = (0, 1),
        // r = 1 and T comes out equal to deltaPos1.
        val det = deltaUV1.x * deltaUV2.y - deltaUV1.y * deltaUV2.x
        val r = if (det != 0.0f) 1.0f / det else 0.0f
        T.init(deltaPos1)
        T.scale(deltaUV2.y)
        temp.init(deltaPos2)
        temp.scale(deltaUV1.y)
        T.subtract(temp)
        T.scale(r)

        // Normalize T; a zero-length tangent falls back to the X axis
        val lengthSqr = T.x * T.x + T.y * T.y + T.z * T.z
        if (lengthSqr == 0.0f) {
            T.x = 1.0f
        } else {
            T.scale(1.0f / Math.sqrt(lengthSqr.toDouble()).toFloat())
        }
    }


    /**
     * Scratch vectors are shared by every Geometry. Calls that use them must not overlap, for
     * example from two threads.
     */
    private companion object {
        val V0 = Vector3()
        val V1 = Vector3()
        val V2 = Vector3()
        val UV0 = Vector3()
        val UV1 = Vector3()
        val UV2 = Vector3()
        val N0 = Vector3()
        val N1 = Vector3()
        val N2 = Vector3()
        val T = Vector3()
        val temp = Vector3()
        val deltaUV1 = Vector3()
        val deltaUV2 = Vector3()
        val deltaPos1 = Vector3()
        val deltaPos2 = Vector3()
    }
}
