/*
 * Supplies the shared drawing path for materials. draw asks the subclass for shader sources that
 * match the current shadow and color-transform state, makes the renderer use that program, sets
 * its parameters and issues the triangle draw. Subclasses supply getProgramSources and may extend
 * setProgramParams, which runs after setProgram so every uniform and attribute goes to the
 * selected program.
 */
package alternativa.engine3d.gles.glsl

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.core.multiplyMM4
import alternativa.engine3d.materials.Material
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource

import android.support.annotation.CallSuper

import com.obraro.mobile.shaders.sources.ShaderProgramSources

abstract class StandardMaterial : Material() {

    protected abstract fun getProgramSources(
        useShadowMap: Boolean,
        useColorTransform: Boolean,
        useAlphaTest: Boolean
    ): ShaderProgramSources

    final override fun draw(
        renderer: Renderer,
        camera: Camera3D,
        vertexBuffer: VertexBufferResource,
        indexBuffer: IndexBufferResource,
        object3d: Object3D
    ) {
        // Shadow sampling is requested only when the renderer has shadows enabled and the object
        // receives them; alpha test is always requested as off here.
        val programSources = getProgramSources(
            renderer.shadows.enabled && object3d.receiveShadow,
            object3d.concatenatedColorTransform != null,
            false
        )
        renderer.setProgram(programSources)
        setProgramParams(renderer, camera, vertexBuffer, object3d)
        renderer.drawTriangles(indexBuffer)
    }

    /**
     * Overrides must call this so the mvp, alpha, light direction, model-view, color transform and
     * vertex attribute inputs are still set.
     */
    @CallSuper
    protected open fun setProgramParams(
        renderer: Renderer,
        camera: Camera3D,
        vertexBuffer: VertexBufferResource,
        object3d: Object3D
    ) {
        val colorTransform = object3d.concatenatedColorTransform
        if (colorTransform != null) {
            setColorTransformParams(renderer, colorTransform)
        }

        val matrix4x4 = renderer.matrix4x4
        multiplyMM4(camera.viewProjectionMatrix, object3d.worldMatrix, matrix4x4)
        // When camera.fov equals 1.0471976 the scale factor is 1, so an entry 14 of 600 in the
        // combined matrix gives a screenSpaceZ of 0.5.
        object3d.screenSpaceZ = matrix4x4[14] / 1200.0f * (camera.fov / 1.0471976f)
        renderer.uniform4x4f("mvp", matrix4x4)
        renderer.uniform1f("alpha", object3d.fullAlpha)
        renderer.uniform3f("lightDirWorldSpace", renderer.shadows.lightDirection)
        setModelView(renderer, object3d, camera)

        // Sizes 3, 2 and 3 at offsets 0, 3 and 5 make position, uv and normal cover components 0
        // through 7 of each vertex without overlap.
        renderer.setVertexBuffer("vertex", vertexBuffer, 3, 0)
        renderer.setVertexBuffer("uv", vertexBuffer, 2, 3)
        renderer.setVertexBuffer("normal", vertexBuffer, 3, 5)
    }
}
