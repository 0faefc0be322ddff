/*
 * Builds a line index buffer over the parent mesh's own vertex buffer so its triangle edges can be
 * drawn as an outline. It then wraps that buffer in a MaterialEntry with one outline material. All
 * work happens in the constructor.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.utils.ObjectPool
import alternativa.utils.resources.buffers.IndexBufferResource

import com.carrotsearch.hppc.ShortArrayList

import tanks.material.paint.outline.OutlineMaterial

class OutlineMesh(
    val parent: Mesh
) {
    private companion object {
        /**
         * One material instance shared by every OutlineMesh.
         */
        private val outlineMaterial = OutlineMaterial(7f, 1f, 0f, 0f)
        /**
         * The second lambda clears a list and hands back the same list.
         */
        val indicesPool = ObjectPool<ShortArrayList>({ ShortArrayList() }, { it.clear(); it })
    }

    private val indices = indicesPool.get()
    /**
     * Reuses the parent's vertices, so the outline indices address the same vertex data.
     */
    private var outlineVBO = this.parent.geometry.vertices.vbo
    private var outlineIBO: IndexBufferResource
    var entry: MaterialEntry

    init {
        // Each triangle contributes its three edges as line segments
        for (surface in parent.geometry.surfaces) {
            for (i in 0 until surface.faceCount) {
                // Faces are stored as consecutive index triples, so face i starts at 3*i.
                val index = i * 3
                val vertex0 = surface.get(index)
                val vertex1 = surface.get(index + 1)
                val vertex2 = surface.get(index + 2)
                surface.getSmoothGroups(i)
                // Example: triangle (4,5,6) adds pairs 4-5, 5-6 and 4-6. An edge shared by two
                // triangles is added once per triangle.
                indices.add(vertex0)
                indices.add(vertex1)
                indices.add(vertex1)
                indices.add(vertex2)
                indices.add(vertex0)
                indices.add(vertex2)
            }
        }

        // Created after every surface is walked, so one buffer covers all surfaces.
        outlineIBO = IndexBufferResource(indices)
        entry = MaterialEntry(parent, outlineMaterial, outlineVBO, outlineIBO)
    }
}
