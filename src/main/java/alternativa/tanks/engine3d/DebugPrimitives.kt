/*
 * Keeps line geometry in growable float and short lists, lets a subclass refill them through
 * flush, and on render uploads them to GPU buffers and hands one material entry to the renderer.
 * The expected order is that the subclass gathers its data, flush calls fillBuffers to write the
 * lists, and render then uploads them if flush reported a change. Each vertex holds six floats,
 * with the position at offset 0 and the color at offset 3. The two nested materials draw the
 * indices as line pairs: one in world space through the camera, the other in screen pixels.
 */
package alternativa.tanks.engine3d

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.core.multiplyMM4
import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.MaterialEntry
import alternativa.utils.A3D
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import com.carrotsearch.hppc.FloatArrayList
import com.carrotsearch.hppc.ShortArrayList

/**
 * Both materials read the position from float offset 0 and the color from offset 3 within this
 * stride.
 */
private const val VERTEX_FLOATS = 6 // 6 floats per vertex: position + color.

abstract class DebugPrimitives(material: Material) : Object3D() {

    /**
     * It is volatile so that a value written by flush on one thread can be seen by render on
     * another.
     */
    @Volatile
    private var buffersChanged = false

    private val vertices: FloatArrayList = FloatArrayList()

    private val vertexBuffer = VertexBufferResource(VERTEX_FLOATS, vertices)

    private val indices: ShortArrayList = ShortArrayList()

    private val indexBuffer: IndexBufferResource = IndexBufferResource(indices)

    private val materialEntry: MaterialEntry = MaterialEntry(this, material, vertexBuffer, indexBuffer)

    fun flush() {
        // A true result means the lists were rewritten and the next render must upload them.
        buffersChanged = fillBuffers(vertices, indices)
    }

    override fun render(camera: Camera3D, renderer: Renderer) {
        // Nothing is submitted while the vertex buffer reports zero vertices.
        if (vertexBuffer.vertexCount > 0) {
            if (buffersChanged) {
                vertexBuffer.upload()
                indexBuffer.upload()
            }

            val stage = renderStage

            // A null renderStage falls back to the opaque stage. DebugRectangles sets its own
            // stage instead.
            renderer.addMaterialEntry(stage ?: Renderer.Stage.opaque, materialEntry)
        }
    }

    override fun dispose() {
        super.dispose()
        vertexBuffer.dispose()
        indexBuffer.dispose()
    }

    /**
     * Implementations overwrite both lists, with six floats per vertex and indices in pairs that
     * each form one line. They return true only if the lists changed.
     */
    abstract fun fillBuffers(vertices: FloatArrayList, indices: ShortArrayList): Boolean

    class LineMaterial(private val lineWidth: Float) : Material() {

        override fun draw(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, indexBuffer: IndexBufferResource, object3d: Object3D) {
            renderer.setProgram(LineProgramSources.get())
            A3D.glLineWidth(lineWidth)
            // Computes viewProjection times world into the renderer's scratch matrix, which is
            // then uploaded as mvp.
            multiplyMM4(camera.viewProjectionMatrix, object3d.worldMatrix, renderer.matrix4x4)
            renderer.uniform4x4f("mvp", renderer.matrix4x4)
            // Both attributes read three floats, position starting at float 0 and color at float 3
            // of each vertex.
            renderer.setVertexBuffer("vertex", vertexBuffer, 3, 0)
            renderer.setVertexBuffer("color", vertexBuffer, 3, 3)
            renderer.drawLines(indexBuffer)
        }
    }

    class Line2DMaterial(private val lineWidth: Float) : Material() {

        override fun draw(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, indexBuffer: IndexBufferResource, object3d: Object3D) {
            renderer.setProgram(Line2DProgramSources.get())
            A3D.glLineWidth(lineWidth)
            // The shader divides pixel positions by this size to map them into clip space.
            renderer.uniform2f("screenSize", renderer.viewportWidth.toFloat(), renderer.viewportHeight.toFloat())
            renderer.setVertexBuffer("position", vertexBuffer, 3, 0)
            renderer.setVertexBuffer("color", vertexBuffer, 3, 3)
            renderer.drawLines(indexBuffer)
        }
    }

}
