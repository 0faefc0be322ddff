/*
 * Builds one surface's triangle list: three vertex indices and one smoothing group per face, all
 * pointing into a vertex list shared with the owning GeometryBuilder. Quads are split into two
 * triangles, another surface's faces can be appended with an index shift, and calculateNormals
 * writes face normals back into the shared vertices.
 */
package alternativa.engine3d.objects.mesh.builder

import alternativa.engine3d.objects.mesh.Surface
import com.carrotsearch.hppc.IntArrayList
import com.carrotsearch.hppc.ShortArrayList
import kotlin.math.sqrt

@Suppress("MemberVisibilityCanBePrivate", "NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
class SurfaceBuilder(val name: String,
                     private val vertexList: VertexList,
                     internal val indices: ShortArrayList = ShortArrayList(),
                     internal val smoothingGroups: IntArrayList = IntArrayList()) {
    fun addFace(a: Short, b: Short, c: Short, smoothingGroup: Int = 0) {
        indices.add(a)
        indices.add(b)
        indices.add(c)
        smoothingGroups.add(smoothingGroup)
    }

    /**
     * Splits the quad along the b–d diagonal; both triangles get smoothing group 0.
     */
    fun addQuadFace(a: Short, b: Short, c: Short, d: Short) {
        this.addFace(a, d, b)
        this.addFace(d, c, b)
    }

    /**
     * Splits the quad along the a–c diagonal instead, so both triangles keep the a, b, c, d
     * winding.
     */
    fun addQuadFaceCCW(a: Short, b: Short, c: Short, d: Short) {
        this.addFace(a, b, c)
        this.addFace(a, c, d)
    }

    /**
     * Shifts each index by indexOffset; for example, offset 4 turns face (0, 1, 2) into (4, 5, 6).
     * Passing the vertex count from before GeometryBuilder.addVertices points the copied faces at
     * the appended vertices.
     */
    fun add(surface: Surface, indexOffset: Short) {
        for (index in 0 until surface.faceCount) {
            this.addFace(
                    (surface[index * 3] + indexOffset).toShort(),
                    (surface[index * 3 + 1] + indexOffset).toShort(),
                    (surface[index * 3 + 2] + indexOffset).toShort(),
                    surface.getSmoothGroups(index)
            )
        }
    }

    @Suppress("LocalVariableName")
    fun forEachFace(action: (a: Short, b: Short, c: Short, group: Int) -> Unit) {
        // smoothingGroups holds one entry per face, kept in step by addFace, so face i uses entry
        // i.
        val numFaces: Int = this.indices.size() / 3
        for (i in 0 until numFaces) {
            val indexA = this.indices[i * 3]
            val indexB = this.indices[i * 3 + 1]
            val indexC = this.indices[i * 3 + 2]
            action(indexA, indexB, indexC, this.smoothingGroups[i])
        }
    }

    fun calculateNormals() {
        val vertexA = Vertex(0, vertexList.buffer)
        val vertexB = Vertex(0, vertexList.buffer)
        val vertexC = Vertex(0, vertexList.buffer)
        this.forEachFace { a: Short, b: Short, c: Short, _: Int ->
            vertexA.seek(a)
            vertexB.seek(b)
            vertexC.seek(c)

            // Takes the cross product of A−B and B−C: A=(0,0,0), B=(1,0,0), C=(1,1,0) gives
            // (0,0,1). A zero-area face gives a norm of 0 and NaN components.
            val dx1 = vertexA.x - vertexB.x
            val dy1 = vertexA.y - vertexB.y
            val dz1 = vertexA.z - vertexB.z
            val dx2 = vertexB.x - vertexC.x
            val dy2 = vertexB.y - vertexC.y
            val dz2 = vertexB.z - vertexC.z
            val nx = dy1 * dz2 - dy2 * dz1
            val ny = dz1 * dx2 - dz2 * dx1
            val nz = dx1 * dy2 - dx2 * dy1
            val norm = sqrt(nx * nx + ny * ny + nz * nz)

            vertexA.nx = nx / norm
            vertexA.ny = ny / norm
            vertexA.nz = nz / norm

        }
    }
}
