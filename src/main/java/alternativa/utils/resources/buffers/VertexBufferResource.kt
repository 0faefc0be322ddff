/*
 * Holds a growable list of floats as interleaved vertex data and copies it into a GL array buffer.
 * upload does nothing until create has allocated the buffer name; create then does the first
 * upload. Data passes through a per-thread staging buffer shared by all instances.
 */
package alternativa.utils.resources.buffers

import alternativa.utils.A3D
import alternativa.utils.resources.GLResource
import android.opengl.GLES30
import com.carrotsearch.hppc.FloatArrayList

class VertexBufferResource(
        var floatsPerVertex: Int,
        internal var vertices: FloatArrayList = FloatArrayList()
) : GLResource() {

    var bufferName = 0
        private set

    private var isCreated = false
    /**
     * Uses integer division, so floatsPerVertex must be nonzero. For example, 30 floats at 5 per
     * vertex give 6 vertices.
     */
    val vertexCount get() = vertices.size() / floatsPerVertex

    override fun create() {
        bufferName = A3D.genBuffer()
        isCreated = true
        upload()
    }

    fun upload() {
        if (!isCreated) return
        val verticesBuffer = floatBuffer.get()!!
        verticesBuffer.clear()
        verticesBuffer.put(vertices.buffer, 0, vertices.size())
        verticesBuffer.flip()
        A3D.glBindBuffer(GLES30.GL_ARRAY_BUFFER, bufferName)
        // The byte size is the float count times four.
        A3D.glBufferData(GLES30.GL_ARRAY_BUFFER, vertices.size() shl 2, verticesBuffer, GLES30.GL_STATIC_DRAW)
    }

    override fun dispose() {
        A3D.deleteBuffer(bufferName)
        bufferName = 0
    }

    private companion object {
        val floatBuffer = ThreadLocalFloatBuffer(400000)
    }
}
