/*
 * Draws geometry in one flat colour with no texture. Every flag combination gets the same shader,
 * and each draw sets solidColor from the constructor floats after the inherited parameters.
 */
package tanks.material.paint.color

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.glsl.StandardMaterial
import alternativa.utils.resources.buffers.VertexBufferResource

import com.obraro.mobile.shaders.sources.ShaderProgramSources

open class ColorMaterial(val red: Float, val green: Float,
                         val blue: Float) : StandardMaterial() {

    override fun getProgramSources(useShadowMap: Boolean, useColorTransform: Boolean, useAlphaTest: Boolean): ShaderProgramSources {
        return ColorProgramSources.get()
    }

    override fun setProgramParams(renderer: Renderer, camera: Camera3D,
                                  vertexBuffer: VertexBufferResource, object3d: Object3D) {
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)
        renderer.uniform3f("solidColor", red, green, blue)
        // Alpha comes from the object being drawn, so one instance can serve objects with
        // different transparency.
        renderer.uniform1f("alpha", object3d.alpha)
    }
}
