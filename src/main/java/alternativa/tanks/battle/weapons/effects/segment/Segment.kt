/*
 * Draws a flat textured strip as a scene object. A quad running from y = 0 to maxHeight is built
 * once, and the shader hides everything above the current length. Property setters mirror length
 * and the UV offsets into the attached SegmentMaterial. render hands the cached material entry to
 * the renderer's effects stage, so nothing is drawn while material is null.
 */
package alternativa.tanks.battle.weapons.effects.segment

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.MaterialEntry
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.shortArrayListOf

import com.carrotsearch.hppc.FloatArrayList

open class Segment(
    val width: Float,
    maxHeight: Float,
    material: SegmentMaterial? = null
) : Object3D() {
    /**
     * Each write is pushed to the material at once, and the fragment shader discards any fragment
     * whose local y exceeds this value.
     */
    var length = 0f
        set(value) {
            field = value
            material?.length = value
        }

    var offsetY = 0f
        set(value) {
            field = value
            material?.offsetY = value
        }

    var offsetX = 0.5f
        set(value) {
            field = value
            material?.offsetX = value
        }

    /**
     * Swapping the material drops the old entry, then copies width, length and both offsets into
     * the new one. Inside run, the bare names refer to the material's properties, not the
     * segment's.
     */
    var material = material
        set(value) {
            field = value
            materialEntry = null
            value?.run {
                planeWidth = width
                length = this@Segment.length
                offsetX = this@Segment.offsetX
                offsetY = this@Segment.offsetY
                materialEntry = MaterialEntry(this@Segment, this, vertexBuffer, indexBuffer)
            }
        }

    private val vertexBuffer = createVertexBuffer(width, maxHeight)
    /**
     * This must be declared after vertexBuffer, which it reads. A material passed to the
     * constructor skips the setter, so only planeWidth is copied, in init.
     */
    private var materialEntry = createMaterialEntry()

    private fun createMaterialEntry(): MaterialEntry? =
        material?.run { MaterialEntry(this@Segment, this, vertexBuffer, indexBuffer) }

    override fun render(camera: Camera3D, renderer: Renderer) {
        materialEntry?.run { renderer.addMaterialEntry(Renderer.Stage.effects, this) }
    }

    init {
        material?.planeWidth = width
    }

    companion object {
        private const val PLANE_Z = -5f

        /**
         * Two triangles, 0-2-1 and 0-3-2, cover the quad, and every segment shares this one
         * buffer.
         */
        private val indexBuffer by lazy { IndexBufferResource(shortArrayListOf(0, 2, 1, 0, 3, 2)) }

        private fun createVertexBuffer(width: Float, maxHeight: Float): VertexBufferResource {
            val vertices = FloatArrayList()
            val xLeft = -width / 2f
            val xRight = width / 2f
            addVertex(vertices, xLeft, 0f, PLANE_Z)
            addVertex(vertices, xLeft, maxHeight, PLANE_Z)
            addVertex(vertices, xRight, maxHeight, PLANE_Z)
            addVertex(vertices, xRight, 0f, PLANE_Z)
            return VertexBufferResource(3, vertices)
        }

        private fun addVertex(vertices: FloatArrayList, x: Float, y: Float, z: Float) {
            vertices.add(x)
            vertices.add(y)
            vertices.add(z)
        }
    }
}
