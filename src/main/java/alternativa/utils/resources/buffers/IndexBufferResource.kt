/*
 * Holds a growable list of 16-bit indices and copies it into a GL element array buffer. create
 * allocates the buffer name and does the first upload. Later upload calls re-send the current
 * list, and do nothing before create. The copy passes through a per-thread staging buffer shared
 * by all instances.
 */
package alternativa.utils.resources.buffers

import alternativa.utils.A3D
import alternativa.utils.resources.GLResource
import android.opengl.GLES30
import com.carrotsearch.hppc.ShortArrayList

class IndexBufferResource(private val indices: ShortArrayList = ShortArrayList()) : GLResource() {

    var bufferName = 0
        private set

    val indexCount get() = indices.size()

    var isCreated = false
        private set

    override fun create() {
        bufferName = A3D.genBuffer()
        isCreated = true
        upload()
    }

    fun upload() {
        if (!isCreated) return

        val indicesBuffer = shortBuffer.get()!!
        indicesBuffer.clear()
        indicesBuffer.put(indices.buffer, 0, indices.size())
        indicesBuffer.flip()

        A3D.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, bufferName)
        // The byte size is the index count times two, so 300 indices give 600 bytes.
        A3D.glBufferData(GLES30.GL_ELEMENT_ARRAY_BUFFER, indices.size() shl 1, indicesBuffer, GLES30.GL_STATIC_DRAW)
    }

    override fun dispose() {
        A3D.deleteBuffer(bufferName)
        bufferName = 0
    }

    private companion object {
        val shortBuffer = ThreadLocalShortBuffer(100000)
    }
}
