/*
 * Base for materials that draw an object. Subclasses override draw, and can use the two protected
 * helpers to upload a color transform and a model-view matrix as uniforms through the renderer,
 * after selecting their program.
 */
package alternativa.engine3d.materials

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.core.multiplyMM4
import alternativa.geom.ColorTransform
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource

open class Material {

    var name: String? = null

    open val transparent: Boolean = false

    protected fun setColorTransformParams(renderer: Renderer, ct: ColorTransform) {
        renderer.uniform3f(
            "colorMultiplier",
            ct.redMultiplier,
            ct.greenMultiplier,
            ct.blueMultiplier
        )
        // Offsets are divided by 255 to reach the 0..1 range the multipliers use, so an offset of
        // 128 becomes about 0.502.
        renderer.uniform3f(
            "colorOffset",
            ct.redOffset / 255f,
            ct.greenOffset / 255f,
            ct.blueOffset / 255f
        )
    }

    protected fun setModelView(renderer: Renderer, object3d: Object3D, camera: Camera3D) {
        // The product of the view and world matrices goes into the renderer's shared matrix4x4
        // scratch, which the next line uploads at once; any later call overwrites it.
        multiplyMM4(camera.viewMatrix, object3d.worldMatrix, renderer.matrix4x4)
        renderer.uniform4x4f("modelView", renderer.matrix4x4)
    }

    /**
     * Does nothing here; subclasses override it to bind their program, uniforms and buffers and
     * issue the draw.
     */
    open fun draw(
        renderer: Renderer,
        camera: Camera3D,
        vertexBuffer: VertexBufferResource,
        indexBuffer: IndexBufferResource,
        object3d: Object3D
    ) {
    }
}
