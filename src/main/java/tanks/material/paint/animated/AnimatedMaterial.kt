/*
 * Draws geometry with one GL texture whose UV mapping can be shifted and scaled, using shader text
 * from AnimatedProgramSources. setProgramParams sends offsetU, offsetV, scaleU and scaleV as the
 * uvModifier uniform, so changes to those fields apply the next time parameters are set.
 */
package tanks.material.paint.animated

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.glsl.StandardMaterial
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

import com.obraro.mobile.shaders.sources.ShaderProgramSources

open class AnimatedMaterial(val texture: GLTexture): StandardMaterial() {

    override fun getProgramSources(
        useShadowMap: Boolean, useColorTransform: Boolean, useAlphaTest: Boolean
    ): ShaderProgramSources {
        return AnimatedProgramSources[texture.hasAlphaMap, useColorTransform, useAlphaTest]
    }

    override fun setProgramParams(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, object3d: Object3D) {
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)

        // The name must match the sampler2D uniform in every AnimatedProgramSources fragment
        // shader.
        texture.attach(
            renderer,
            "texture"
        )

        // xy = UV offset, zw = UV scale
        renderer.uniform4f(
            "uvModifier",
            offsetU,
            offsetV,
            scaleU,
            scaleV
        )
    }

    /**
     * Offset 0 and scale 1 leave uv unchanged.
     */
    var offsetU: Float = 0.0f
    var offsetV: Float = 0.0f

    var scaleU: Float = 1.0f
    var scaleV: Float = 1.0f

    override val transparent: Boolean = texture.transparent
}
