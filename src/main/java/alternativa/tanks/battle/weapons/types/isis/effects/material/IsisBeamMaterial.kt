/*
 * Segment material for the beam that chooses its shader by whether the texture has a separate
 * alpha map, and sets a time uniform on every draw.
 */
package alternativa.tanks.battle.weapons.types.isis.effects.material

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.tanks.battle.weapons.effects.segment.SegmentMaterial
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture
import com.obraro.mobile.shaders.sources.ShaderProgramSources

class IsisBeamMaterial(texture: GLTexture) : SegmentMaterial(texture) {
    override fun getProgramSources(
        useShadowMap: Boolean,
        useColorTransform: Boolean,
        useAlphaTest: Boolean
    ): ShaderProgramSources {
        // The program depends only on the texture's alpha-map flag; the shadow, colour-transform
        // and alpha-test arguments do not change it.
        return IsisBeamProgramSources[texture.hasAlphaMap]
    }

    override fun setProgramParams(
        renderer: Renderer,
        camera: Camera3D,
        vertexBuffer: VertexBufferResource,
        object3d: Object3D
    ) {
        // The base parameters are set first, and the time uniform is added on top of them.
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)
        renderer.uniform1f("time", renderer.time.seconds)
    }
}
