/*
 * Draws one texture tinted by a packed color: it picks a colorized shader variant, then passes the
 * color's four channels as float uniforms.
 */
package tanks.material.paint.texture.colorized

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.utils.alpha
import alternativa.utils.blue
import alternativa.utils.green
import alternativa.utils.red
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture
import com.obraro.mobile.shaders.sources.ShaderProgramSources
import tanks.material.paint.texture.ColorizedTextureProgramSources
import tanks.material.paint.texture.SingleTextureMaterial

class ColorizedTextureMaterial(texture: GLTexture, val color: Int) : SingleTextureMaterial(texture) {

    override fun getProgramSources(useShadowMap: Boolean, useColorTransform: Boolean, useAlphaTest: Boolean): ShaderProgramSources {
        // The variant depends on the texture's alpha map and on the shadow-map and alpha-test
        // flags.
        return ColorizedTextureProgramSources.get(texture.hasAlphaMap, useShadowMap, useAlphaTest)
    }

    override fun setProgramParams(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, object3d: Object3D) {
        // The base texture parameters are set first, and the tint uniforms are added after them.
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)
        // These uniform names must match the names the colorized shader sources declare.
        renderer.uniform1f("tR", color.red())
        renderer.uniform1f("tG", color.green())
        renderer.uniform1f("tB", color.blue())
        renderer.uniform1f("tA", color.alpha())
    }

}
