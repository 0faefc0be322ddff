/*
 * Feeds the progress-plane shader with a base texture, a fill texture and a 0..1 progress fraction
 * that ProgressPlane writes. It also sends a fixed full-range uvModifier and a perspective scale
 * taken from the sprite. The shader sources depend only on whether the base texture has an alpha
 * map; the color-transform and alpha-test flags are ignored.
 */
package alternativa.tanks.models.controlpoints.hud.plane

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.Sprite3D
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.resources.textures.GLTextureActivator

import com.obraro.mobile.shaders.sources.ShaderProgramSources

import tanks.material.paint.sprite.CameraViewAlignedMaterial

class ProgressPlaneMaterial(
    val texture: GLTexture,
    val fillTexture: GLTexture
) : CameraViewAlignedMaterial() {
    var progress = 0f

    override fun getProgramSources(
        useColorTransform: Boolean,
        useAlphaTest: Boolean
    ): ShaderProgramSources {
        return ProgressPlaneProgramSources.get(texture.hasAlphaMap)
    }

    override fun setProgramParams(
        renderer: Renderer,
        camera: Camera3D,
        vertexBuffer: VertexBufferResource,
        sprite: Sprite3D
    ) {
        renderer.uniform1f("progress", progress)
        renderer.uniform4f("uvModifier", 0f, 0f, 1f, 1f)
        texture.attach(renderer as GLTextureActivator, "texture")
        fillTexture.attach(renderer, "fillTexture")
        renderer.uniform1f("perspectiveScale", getPerspectiveScale(sprite))
    }

    /**
     * Uses the sprite's screen-space depth with a lower limit of 3.
     */
    private fun getPerspectiveScale(sprite: Sprite3D): Float {
        return sprite.screenSpaceZ.coerceAtLeast(3f)
    }
}
