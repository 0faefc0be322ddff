/*
 * Draws a segment with a fixed color added to its texture; it picks shader sources by whether the
 * texture has a separate alpha map, then uploads the color's red, green, blue and alpha channels
 * as the colorTranslate uniform.
 */
package alternativa.tanks.battle.weapons.effects.segment.colorized

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.tanks.battle.weapons.effects.segment.SegmentMaterial
import alternativa.utils.alpha
import alternativa.utils.blue
import alternativa.utils.green
import alternativa.utils.red
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

import com.obraro.mobile.shaders.sources.ShaderProgramSources

open class ColorizedSegmentMaterial(texture: GLTexture, val color: Int) : SegmentMaterial(texture) {

    override fun getProgramSources(
        useShadowMap: Boolean,
        useColorTransform: Boolean,
        useAlphaTest: Boolean
    ): ShaderProgramSources {
        // The shadow map, color transform and alpha test flags are ignored, and only the texture's
        // alpha-map flag selects the program.
        return ColorizedSegmentProgramSources[texture.hasAlphaMap]
    }

    override fun setProgramParams(
        renderer: Renderer,
        camera: Camera3D,
        vertexBuffer: VertexBufferResource,
        object3d: Object3D
    ) {
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)
        // This runs after the base material has set its parameters, and supplies the value that
        // the fragment shader adds to every sampled texel.
        renderer.uniform4f("colorTranslate", color.red, color.green, color.blue, color.alpha)
    }

}
