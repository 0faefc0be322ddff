/*
 * Merges several geometries, each paired with its own texture, into one interleaved vertex buffer
 * and one index buffer so that they render as a single entry with ComposedMeshMaterial. Every
 * vertex carries the index of its texture in the textures list, which lets the material pick a
 * texture per vertex. The entry is built once in init and queued for the opaque stage, and queued
 * again for shadows when shadows are on.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.core.VertexArrayObject
import alternativa.engine3d.objects.mesh.Geometry
import alternativa.utils.add
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

import com.carrotsearch.hppc.FloatArrayList
import com.carrotsearch.hppc.ShortArrayList

import tanks.material.paint.map.ComposedMeshMaterial

class ComposedTexturedMesh(source: Map<GLTexture, Geometry>) : Object3D() {
    private val textures = arrayListOf<GLTexture>()

    private val vertices = FloatArrayList()
    private val indices = ShortArrayList()

    private val materialEntry: ComposedMaterialEntry

    init {
        // Map iteration order decides texture ids: the first entry gets id 0, the next gets 1, and
        // so on.
        source.forEach {
            add(it.value, it.key)
        }

        materialEntry = createMaterialEntry()
    }

    private fun add(geometry: Geometry, texture: GLTexture) {
        // The id is read before the texture is appended, so it equals that texture's position in
        // the list.
        prepareVertices(geometry, this.textures.size)
        this.textures.add(texture)
    }

    private fun prepareVertices(geometry: Geometry, textureId: Int) {
        // This is the number of vertices already stored, at 9 floats each. A geometry added after
        // one with 4 vertices gets offset 4, so its index 0 points at merged vertex 4.
        val offsetIndex = vertices.size() / 9

        val geometryVertices = geometry.vertices
        // The source layout is 8 floats (position, uv, normal); the output inserts textureId after
        // uv, giving 9 floats.
        for (i in 0 until geometryVertices.size step 8) {
            val vx = geometryVertices[i]
            val vy = geometryVertices[i + 1]
            val vz = geometryVertices[i + 2]

            val u = geometryVertices[i + 3]
            val v = geometryVertices[i + 4]

            val nx = geometryVertices[i + 5]
            val ny = geometryVertices[i + 6]
            val nz = geometryVertices[i + 7]

            vertices.add(vx)
            vertices.add(vy)
            vertices.add(vz)
            vertices.add(u)
            vertices.add(v)
            vertices.add(textureId.toFloat())
            vertices.add(nx)
            vertices.add(ny)
            vertices.add(nz)
        }

        geometry.surfaces.forEach {
            // Face i reads surface indices i*3 through i*3+2.
            for (i in 0 until it.faceCount) {
                val index = i * 3

                val A = it[index]
                val B = it[index + 1]
                val C = it[index + 2]

                it.getSmoothGroups(i)

                indices.add(A + offsetIndex)
                indices.add(B + offsetIndex)
                indices.add(C + offsetIndex)
            }
        }
    }

    private fun createMaterialEntry(): ComposedMaterialEntry {
        val vbo = VertexBufferResource(9, vertices)
        val ibo = IndexBufferResource(indices)
        val vao = VertexArrayObject(vbo, ibo, getAttributes())
        val material = ComposedMeshMaterial(textures)

        return ComposedMaterialEntry(vao, this, material)
    }

    /**
     * Attribute order and widths (3+2+1+3 = 9) must match the interleaving in prepareVertices.
     */
    private fun getAttributes(): List<Pair<String, Int>> {
        return arrayListOf(
            "vertex" to 3,
            "uv" to 2,
            "textureId" to 1,
            "normal" to 3
        )
    }

    override fun render(camera: Camera3D, renderer: Renderer) {
        renderer.addMaterialEntry(Renderer.Stage.opaque, materialEntry)
        if (renderer.shadows.enabled) {
            renderer.addMaterialEntry(Renderer.Stage.shadows, materialEntry)
        }
    }

    private class ComposedMaterialEntry(
        val vao: VertexArrayObject,
        object3D: Object3D,
        material: ComposedMeshMaterial
    ) :
        MaterialEntry(object3D, material, vao.vbo, vao.ibo) {

        /**
         * Draws through the VAO rather than the plain buffers; the cast holds because
         * createMaterialEntry always passes a ComposedMeshMaterial.
         */
        override fun draw(renderer: Renderer, camera: Camera3D) {
            (material as ComposedMeshMaterial).draw(renderer, camera, object3d, vao)
        }

    }
}
