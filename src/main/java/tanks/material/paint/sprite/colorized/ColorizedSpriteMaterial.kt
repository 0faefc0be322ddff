/*
 * Draws sprites tinted by one fixed packed color: shader sources are chosen by the texture's
 * alpha-map flag plus the color-transform and alpha-test flags, and each draw sends that color's
 * red, green and blue parts as three uniforms.
 */
package tanks.material.paint.sprite.colorized

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.Sprite3D
import alternativa.utils.blue
import alternativa.utils.green
import alternativa.utils.red
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

import com.obraro.mobile.shaders.sources.ShaderProgramSources

import tanks.material.paint.sprite.AbstractSpriteMaterial

class ColorizedSpriteMaterial(texture: GLTexture, val color: Int) : AbstractSpriteMaterial(texture) {
    override fun getProgramSources(useColorTransform: Boolean, useAlphaTest: Boolean): ShaderProgramSources =
        ColorizedSpriteProgramSources.get(texture.hasAlphaMap, useColorTransform, useAlphaTest)

    override fun setProgramParams(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, sprite: Sprite3D) {
        // Base parameters are set first, then the tint uniforms are added through the same
        // renderer.
        super.setProgramParams(renderer, camera, vertexBuffer, sprite)
        renderer.uniform1f("tR", color.red)
        renderer.uniform1f("tG", color.green)
        renderer.uniform1f("tB", color.blue)
    }
}
