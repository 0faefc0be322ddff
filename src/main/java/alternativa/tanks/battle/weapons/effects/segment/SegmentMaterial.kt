/*
 * Supplies the shader choice and per-draw uniforms for a segment strip, keeping planeHeight in
 * proportion to the texture's aspect.
 */
package alternativa.tanks.battle.weapons.effects.segment

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.glsl.StandardMaterial
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

import com.obraro.mobile.shaders.sources.ShaderProgramSources

open class SegmentMaterial(val texture: GLTexture) : StandardMaterial() {
    var length = 0f
    var offsetX = 0.5f
    var offsetY = 0f

    var planeHeight = 0f
    var planeWidth = 0f
        set(value) {
            field = value
            // Example: a width of 20 on a texture 64 wide and 256 high gives 80, so one texture
            // repeat spans 80 units of length.
            planeHeight = value * texture.height / texture.width
        }

    /**
     * The three flags are ignored, and only whether the texture has an alpha map chooses the
     * program.
     */
    override fun getProgramSources(
        useShadowMap: Boolean,
        useColorTransform: Boolean,
        useAlphaTest: Boolean
    ): ShaderProgramSources = SegmentProgramSources[texture.hasAlphaMap]

    override fun setProgramParams(
        renderer: Renderer,
        camera: Camera3D,
        vertexBuffer: VertexBufferResource,
        object3d: Object3D
    ) {
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)
        // These names must match the uniforms declared in SegmentProgramSources.
        renderer.uniform2f("uvOffset", offsetX, offsetY)
        renderer.uniform1f("segLength", length)
        renderer.uniform2f("planeSize", planeWidth, planeHeight)
        texture.attach(renderer, "diffuseTexture")
    }
}
