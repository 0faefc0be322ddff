/*
 * Holds an object, a material and a vertex/index buffer pair, and runs the three passes the
 * renderer asks for. These are a colour draw through the material, a shadow depth pass and a
 * linear depth pass. Subclasses override the passes to draw by other means.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.programs.DepthProgramSources
import alternativa.engine3d.gles.programs.LinearDepthProgramSources
import alternativa.engine3d.materials.Material
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource

/**
 * Могут быть переиспользованы несколько раз.
 */
open class MaterialEntry(
    /**
     * Объект, у которого присутствует материал.
     */
    var object3d: Object3D,

    /**
     * Материал.
     */
    var material: Material = Material(),

    /**
     * Vertex-буфер, подсоединяемый к шейдерной программе.
     */
    var vertexBuffer: VertexBufferResource = emptyVBO,

    /**
     * Index-буфер.
     */
    var indexBuffer: IndexBufferResource = emptyIBO,
) {

    /**
     * Delegates fully to the material with this entry's buffers and object.
     */
    open fun draw(renderer: Renderer, camera: Camera3D) {
        material.draw(renderer, camera, vertexBuffer, indexBuffer, object3d)
    }

    open fun castShadow(renderer: Renderer, camera: Camera3D) {
        // Projects with the renderer's shadow view-projection, not the camera's, so depth lands in
        // the shadow's space.
        renderer.renderDepth(DepthProgramSources.get(), camera, object3d, renderer.shadows.viewProjection, vertexBuffer, indexBuffer)
    }

    /**
     * Same depth routine as castShadow, but with the linear-depth program and the camera's own
     * view-projection.
     */
    open fun renderLinearDepth(renderer: Renderer, camera: Camera3D) {
        renderer.renderDepth(
            LinearDepthProgramSources.get(),
            camera,
            object3d,
            camera.viewProjectionMatrix,
            vertexBuffer,
            indexBuffer
        )
    }

    /**
     * Default buffers shared by every entry built without explicit buffers, so those entries hold
     * the same two instances.
     */
    private companion object {
        val emptyVBO = VertexBufferResource(1)

        val emptyIBO = IndexBufferResource()
    }
}
