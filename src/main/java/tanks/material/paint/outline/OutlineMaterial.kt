/*
 * Draws an object as solid-colored lines. It selects the single outline program, applies the
 * mutable width as the line width, uploads the RGB color, the object's model-view-projection
 * matrix and its alpha, then binds positions and draws the index buffer as lines.
 */
package tanks.material.paint.outline

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.multiplyMM4
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.Material
import alternativa.utils.A3D
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource

class OutlineMaterial(
    var width: Float,
    private val red: Float,
    private val green: Float,
    private val blue: Float
) : Material() {
    override fun draw(
        renderer: Renderer, camera: Camera3D,
        vertexBuffer: VertexBufferResource, indexBuffer: IndexBufferResource,
        object3d: Object3D
    ) {
        renderer.setProgram(OutlineProgramSources.get())
        A3D.glLineWidth(width)
        renderer.uniform3f("solidColor", red, green, blue)
        // The camera view-projection is multiplied by the object's world matrix into the
        // renderer's shared scratch matrix, which is uploaded on the next line.
        multiplyMM4(camera.viewProjectionMatrix, object3d.worldMatrix, renderer.matrix4x4)
        renderer.uniform4x4f("mvp", renderer.matrix4x4)
        renderer.uniform1f("alpha", object3d.fullAlpha)
        // Each vertex supplies three floats for "vertex", read from offset 0.
        renderer.setVertexBuffer("vertex", vertexBuffer, 3, 0)
        renderer.drawLines(indexBuffer)
    }
}
