/*
 * Batches many sprite quads into one vertex buffer and one index buffer. add appends one quad per
 * call, compose builds the buffers and the material entry from everything added so far, and render
 * queues that entry in the composedSprite stage. compose must run before the first render, since
 * materialEntry is lateinit.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.Material
import alternativa.utils.add
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource

import com.carrotsearch.hppc.FloatArrayList
import com.carrotsearch.hppc.ShortArrayList

class ComposedSprite(val material: Material) : Object3D() {
    private lateinit var materialEntry: MaterialEntry
    private var verticesCount: Int = 0
    private val vertices = FloatArrayList()
    private val indices = ShortArrayList()

    /**
     * Each quad takes the next four vertex slots; e.g. the second quad (verticesCount 4) emits
     * indices 4,5,6 and 4,6,7.
     */
    fun add(x: Float, y: Float, z: Float, width: Float, height: Float) {
        indices.add(verticesCount + 0)
        indices.add(verticesCount + 1)
        indices.add(verticesCount + 2)

        indices.add(verticesCount + 0)
        indices.add(verticesCount + 2)
        indices.add(verticesCount + 3)

        addVertex(x, y, z, 0f, 0f, width, height)
        addVertex(x, y, z, 1f, 0f, width, height)
        addVertex(x, y, z, 1f, 1f, width, height)
        addVertex(x, y, z, 0f, 1f, width, height)

        verticesCount += 4
    }

    fun compose() {
        val vbo = VertexBufferResource(7, vertices)
        val ibo = IndexBufferResource(indices)
        materialEntry = MaterialEntry(this, material, vbo, ibo)
    }

    /**
     * Seven floats per vertex, matching the stride of 7 in compose; all four corners share one
     * position and differ only in uv, and the stored size is doubled.
     */
    private fun addVertex(x: Float, y: Float, z: Float, u: Float, v: Float, width: Float, height: Float) {
        vertices.add(x)
        vertices.add(y)
        vertices.add(z)
        vertices.add(u)
        vertices.add(v)
        vertices.add(width * 2)
        vertices.add(height * 2)
    }

    override fun render(camera: Camera3D, renderer: Renderer) {
        renderer.addMaterialEntry(Renderer.Stage.composedSprite, materialEntry)
    }
}
