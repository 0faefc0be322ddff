/*
 * Builds a line-segment mesh and renders it through a WireframeMaterial. The segments come either
 * from every triangle edge of an existing Mesh or from a list of point pairs. Vertices go into a
 * flat xyz float list and edges into a short index list as pairs. Both buffers are created over
 * those lists and handed, with the material, to a single material entry. Rendering only queues
 * that entry in the object's render stage, or in the opaque stage when none is set. The protected
 * constructor leaves both lists empty, so subclasses fill them through addVertex and addEdge.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import com.carrotsearch.hppc.FloatArrayList
import com.carrotsearch.hppc.ShortArrayList

open class WireframeMesh protected constructor(color: Int, lineWidth: Float) : Object3D() {

    /**
     * Flat list with three floats per vertex; vertex n starts at entry 3n.
     */
    private val vertices = FloatArrayList()
    protected val vertexBuffer = VertexBufferResource(3, vertices)

    /**
     * Edge indices in pairs; each pair is one line segment.
     */
    private val indicies = ShortArrayList()
    protected val indexBuffer = IndexBufferResource(indicies)

    private val material = WireframeMaterial(color, lineWidth)
    private val materialEntry = MaterialEntry(this, material, vertexBuffer, indexBuffer)

    /**
     * Reads and writes the material's colour, which draw reads each time it runs.
     */
    var color: Int
        set(value) {
            material.color = value
        }
        get() = material.color

    constructor(source: Mesh, color: Int, lineWidth: Float) : this(color, lineWidth) {
        // Copies positions with a stride of three floats. The triangles' corner indices then refer
        // to these same vertices.
        source.geometry.vertices.copyTo(vertices, 3)
        source.geometry.surfaces.forEach { surface ->
            for (faceIndex in 0 until surface.faceCount) {
                // A face's three corner indices start at faceIndex × 3, so face 2 reads entries 6,
                // 7 and 8. Its three sides are added as separate edges. An edge shared by two
                // triangles is added once per triangle, so it appears twice in the index list.
                val vertexIndex = faceIndex * 3
                val a = surface.get(vertexIndex)
                val b = surface.get(vertexIndex + 1)
                val c = surface.get(vertexIndex + 2)
                surface.getSmoothGroups(faceIndex)
                addEdge(a, b)
                addEdge(b, c)
                addEdge(c, a)
            }
        }
    }

    constructor(lines: List<Pair<Vector3, Vector3>>, color: Int, lineWidth: Float) : this(color, lineWidth) {
        lines.forEachIndexed { index, line ->
            addVertex(line.first.x, line.first.y, line.first.z)
            addVertex(line.second.x, line.second.y, line.second.z)
            addEdge(index.shl(1).toShort(), index.shl(1).plus(1).toShort())
        }
    }

    protected fun addVertex(x: Float, y: Float, z: Float) {
        vertices.add(x)
        vertices.add(y)
        vertices.add(z)
    }

    protected fun addEdge(index1: Short, index2: Short) {
        indicies.add(index1)
        indicies.add(index2)
    }

    /**
     * The entry is only queued here; the renderer draws it later in the chosen stage.
     */
    override fun render(camera: Camera3D, renderer: Renderer) {
        if (renderStage != null) {
            renderer.addMaterialEntry(renderStage!!, materialEntry)
        } else {
            renderer.addMaterialEntry(Renderer.Stage.opaque, materialEntry)
        }
    }

    /**
     * Releases both buffers after the base object's own disposal.
     */
    override fun dispose() {
        super.dispose()
        vertexBuffer.dispose()
        indexBuffer.dispose()
    }

}
