/*
 * Recomputes smooth vertex normals across several geometry builders. Each face corner is first
 * recorded in the shared map by truncated position, together with a copy of its normal. Within a
 * bucket, the captured normals are added pairwise when smoothing groups share a bit, and then each
 * normal is rescaled to unit length. The map stays on the object between calls, so it is cleared
 * at the end.
 */
package alternativa.engine3d.objects.mesh

import alternativa.engine3d.objects.mesh.builder.GeometryBuilder
import alternativa.engine3d.objects.mesh.builder.Vertex
import alternativa.engine3d.objects.mesh.builder.VertexList
import kotlin.math.sqrt

object MeshSmoothOperations {

    private val vertex = Vertex()
    private val vertexA = Vertex()
    private val vertexB = Vertex()
    private val map = HashMap<VertexKey, ArrayList<VertexFace>>()

    data class VertexKey(val x: Int, val y: Int, val z: Int)
    /**
     * Holds a copy of the normal taken at record time, so the sums below add each corner's
     * original normal rather than a partly summed one.
     */
    data class VertexFace(val meshVertices: VertexList,
                          val index: Short,
                          val nx: Float, val ny: Float, var nz: Float,
                          val smoothingGroup: Int)

    fun smoothNormals(geometries: List<GeometryBuilder>) {
        for (i in 0 until geometries.size) {
            val builder = geometries[i]
            val list = builder.vertices

            builder.surfaces().forEach {
                it.forEachFace { index1, index2, index3, sg ->
                    addVertex(list, index1, sg)
                    addVertex(list, index2, sg)
                    addVertex(list, index3, sg)
                }
            }
        }

        // Sum the normals of coincident vertices that share a smoothing group.
        for (list in map.values) {
            val listSize = list.size - 1
            for (i in 0 until listSize) {
                val vA = list[i]
                vertexA.seek(vA.meshVertices.buffer, vA.index)
                for (n in i + 1 until list.size) {
                    val vB = list[n]
                    vertexB.seek(vB.meshVertices.buffer, vB.index)
                    // Masks 1 and 3 share bit 1, so each vertex receives the other's normal; masks
                    // 1 and 2 share no bit, so both stay unchanged.
                    if ((vA.smoothingGroup and vB.smoothingGroup) > 0) {
                        vertexA.nx += vB.nx; vertexA.ny += vB.ny; vertexA.nz += vB.nz
                        vertexB.nx += vA.nx; vertexB.ny += vA.ny; vertexB.nz += vA.nz
                    }
                }
            }
        }

        for (i in 0 until geometries.size) {
            val builder = geometries[i]

            for (vi in 0 until builder.vertices.countVertices()) {
                // Reads eight floats per vertex, with the normal at offsets 5 to 7.
                val base = vi * 8
                val nx = builder.vertices[base + 5]
                val ny = builder.vertices[base + 6]
                val nz = builder.vertices[base + 7]
                val length = sqrt((nx * nx + ny * ny + nz * nz).toDouble()).toFloat()
                // Lengths below 0.01, for example from opposite normals that cancel out, are left
                // unscaled.
                if (length >= 0.01) {
                    val c = 1f / length
                    builder.vertices[base + 5] = nx * c
                    builder.vertices[base + 6] = ny * c
                    builder.vertices[base + 7] = nz * c
                }
            }
        }


        map.clear()
    }


    internal fun addVertex(vertices: VertexList, index: Short, smoothingGroup: Int) {
        vertex.seek(vertices.buffer, index)
        // Truncates each coordinate toward zero, so (1.7, -0.4, 2.0) and (1.2, 0.3, 2.9) both fall
        // into the bucket (1, 0, 2).
        val key = VertexKey(vertex.x.toInt(), vertex.y.toInt(), vertex.z.toInt())
        val faces = map[key] ?: ArrayList<VertexFace>().also { map[key] = it }
        faces.add(VertexFace(vertices, index, vertex.nx, vertex.ny, vertex.nz, smoothingGroup))
    }
}
