/*
 * Draws an object's index buffer as coloured line segments of a fixed width, using the wireframe
 * shader program and the object's world placement.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.core.multiplyMM4
import alternativa.engine3d.gles.programs.WireframeProgramSources
import alternativa.engine3d.materials.Material
import alternativa.utils.A3D
import alternativa.utils.blue
import alternativa.utils.green
import alternativa.utils.red
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource

class WireframeMaterial(var color: Int, private val lineWidth: Float) : Material() {

    override fun draw(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, indexBuffer: IndexBufferResource, object3d: Object3D) {
        renderer.setProgram(WireframeProgramSources.get())
        // Line width is GL state, so it stays set for later line draws until something changes it.
        A3D.glLineWidth(lineWidth)
        // Combines the camera's view-projection matrix with the object's world matrix into the
        // renderer's shared 4×4 buffer, which is then uploaded as mvp.
        multiplyMM4(camera.viewProjectionMatrix, object3d.worldMatrix, renderer.matrix4x4)
        renderer.uniform4x4f("mvp", renderer.matrix4x4)
        renderer.uniform3f("color", color.red(), color.green(), color.blue())
        // Each vertex is three floats of position. drawLines reads the indices in pairs, one pair
        // per segment.
        renderer.setVertexBuffer("position", vertexBuffer, 3, 0)
        renderer.drawLines(indexBuffer)
    }


}
