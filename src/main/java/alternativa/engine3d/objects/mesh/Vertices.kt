/*
 * Wraps a flat list of interleaved vertex floats in a vertex buffer resource, and walks or copies
 * it one vertex stride at a time.
 */
package alternativa.engine3d.objects.mesh

import alternativa.engine3d.objects.mesh.builder.ReadOnlyVertex
import alternativa.utils.resources.buffers.VertexBufferResource
import com.carrotsearch.hppc.FloatArrayList

class Vertices(internal var vertices: FloatArrayList) {
    val vbo = VertexBufferResource(Mesh.VERTEX_SIZE, vertices)
    val size get() = vertices.size()

    inline fun forEachByVertex(action: (Float, Float, Float, Float, Float, Float, Float, Float) -> Unit) {
        // Passes the first eight floats of each vertex, so each stride must hold at least eight
        // floats.
        for (i in 0 until size step vbo.floatsPerVertex) {
            action(get(i), get(i + 1), get(i + 2), get(i + 3),
                    get(i + 4), get(i + 5), get(i + 6), get(i + 7)
            )
        }
    }

    inline fun forEachByVertex(action: (Float, Float, Float) -> Unit) {
        for (i in 0 until size step vbo.floatsPerVertex) {
            action(get(i), get(i + 1), get(i + 2))
        }
    }

    fun copyTo(dest: FloatArrayList, vertexAttributeCount: Int) {
        // Integer division drops a trailing partial vertex.
        val count = vertices.elementsCount / vbo.floatsPerVertex
        dest.ensureCapacity(count * vertexAttributeCount)
        var ptr = 0
        for (v in 0 until count)
            // Keeps only the first vertexAttributeCount floats of each vertex and packs them
            // densely; with a stride of 8, a count of 3 and two vertices, dest ends with 6 floats.
            for (a in 0 until vertexAttributeCount) {
                val i = vbo.floatsPerVertex * v + a
                dest[ptr++] = vertices[i]
            }
        dest.elementsCount = ptr
    }

    fun readVertex(index: Short, out: ReadOnlyVertex) = out.seek(vertices, index)
    operator fun get(i: Int): Float = vertices[i]

}
