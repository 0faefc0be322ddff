/*
 * Track material: it keeps the single-texture setup and adds the distance uniform, which the track
 * vertex program adds to v; getProgramSources picks the TrackProgramSources variant from the
 * texture's alpha map and the three flags.
 */
package alternativa.tanks.battle.objects.tank.tankchassis.material

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture
import com.obraro.mobile.shaders.sources.ShaderProgramSources
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * The material of a track, whose texture runs with the track: distance is how far it has moved,
 * in texture units.
 */
class TrackMaterial(texture: GLTexture) : SingleTextureMaterial(texture) {

    var distance = 0f

    override fun getProgramSources(
        useShadowMap: Boolean,
        useColorTransform: Boolean,
        useAlphaTest: Boolean
    ): ShaderProgramSources = TrackProgramSources[texture.hasAlphaMap, useShadowMap, useColorTransform, useAlphaTest]

    override fun setProgramParams(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, object3d: Object3D) {
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)
        // Only the fraction is sent, keeping the uniform within -1..1 however far the track runs;
        // Kotlin's % keeps the sign, so -2.3 sends -0.3.
        renderer.uniform1f("distance", distance % 1f)
    }
}
