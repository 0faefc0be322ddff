/*
 * Draws an animated textured material whose sampled colour is shifted by an RGB offset taken from
 * a packed colour. The shader pair is chosen by ColorizedAnimatedSpriteProgramSources from the
 * texture's hasAlphaMap and the alpha-test flag; the shadow-map and colour-transform flags are
 * ignored.
 */
package tanks.material.paint.animated.colorized

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.utils.blue
import alternativa.utils.green
import alternativa.utils.red
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

import com.obraro.mobile.shaders.sources.ShaderProgramSources

import tanks.material.paint.animated.AnimatedMaterial

class ColorizedAnimatedMaterial : AnimatedMaterial {

    /**
     * Read on every setProgramParams call, so a new value shows on the next draw.
     */
    var color: Int = 0

    constructor(texture: GLTexture, color: Int) : super(texture) {
        this.color = color
    }

    override fun getProgramSources(useShadowMap: Boolean, useColorTransform: Boolean,
                                   useAlphaTest: Boolean): ShaderProgramSources {
        return ColorizedAnimatedSpriteProgramSources.get(texture.hasAlphaMap,
                useAlphaTest)
    }

    override fun setProgramParams(renderer: Renderer, camera: Camera3D,
                                  vertexBuffer: VertexBufferResource, object3d: Object3D) {
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)
        // The inherited parameters are set first; the fragment shader then adds this offset to the
        // sampled RGB rather than multiplying by it.
        renderer.uniform3f("colorTranslate", red(color), green(color), blue(color))
    }

}
