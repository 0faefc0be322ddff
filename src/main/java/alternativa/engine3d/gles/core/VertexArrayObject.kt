/*
 * Wraps a GL vertex array over one vertex buffer and one index buffer. create generates the array
 * and binds it. While it is bound, bindBuffers assigns each named attribute and binds the index
 * buffer, which the bound array records. dispose deletes the array.
 */
package alternativa.engine3d.gles.core

import alternativa.engine3d.core.Renderer
import alternativa.utils.A3D
import alternativa.utils.resources.GLResource
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource

class VertexArrayObject(
        val vbo: VertexBufferResource,
        val ibo: IndexBufferResource,
        private val attributes: List<Pair<String, Int>>
) : GLResource() {

    /**
     * Stays -1 until create runs.
     */
    var index = -1
        private set
    val indicesCount = ibo.indexCount

    override fun create() {
        index = A3D.genVertexArray()
        A3D.glBindVertexArray( index )
    }

    fun bindBuffers( renderer: Renderer ) {
        var offset = 0
        var i = 0
        // Arrays are enabled by list position, and offset accumulates the sizes: sizes 3 and 2
        // give offsets 0 and 3.
        attributes.forEach { ( name, size ) ->
            renderer.setVertexBuffer( name, vbo, size, offset )
            A3D.glEnableVertexAttribArray( i )
            offset += size
            i++;
        }
        renderer.prepareResource( ibo )
        // 34963 is GL_ELEMENT_ARRAY_BUFFER.
        A3D.glBindBuffer( 34963, ibo.bufferName )
    }

    override fun dispose() {
        A3D.deleteVertexArray( index )
    }

}
