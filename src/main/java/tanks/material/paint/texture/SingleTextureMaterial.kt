/*
 * Binds one texture, and, when shadows apply to the object, the shadow map and its matrix, for a
 * program variant chosen from the texture and the caller's flags. Subclasses such as
 * HSVOffsetMaterial call super.setProgramParams before adding uniforms of their own.
 */
package tanks.material.paint.texture

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.core.multiplyMM4
import alternativa.engine3d.gles.glsl.StandardMaterial
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

import com.obraro.mobile.shaders.sources.ShaderProgramSources

/**
 * A mesh drawn with one texture (and its opacity map, if it has one), lit by the shadow map when
 * the object receives shadows.
 */
open class SingleTextureMaterial(val texture: GLTexture) : StandardMaterial() {

    /**
     * Read once at construction, so a later change to the texture's transparency is not reflected
     * here.
     */
    override val transparent: Boolean = texture.transparent

    /**
     * Only hasAlphaMap comes from the texture; the other three flags are passed through from the
     * caller.
     */
    override fun getProgramSources(
        useShadowMap: Boolean,
        useColorTransform: Boolean,
        useAlphaTest: Boolean
    ): ShaderProgramSources = SingleTextureProgramSources[texture.hasAlphaMap, useShadowMap, useColorTransform, useAlphaTest]

    override fun setProgramParams(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, object3d: Object3D) {
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)
        texture.attach(renderer, "texture")
        val shadows = renderer.shadows
        // Both conditions must hold. If the shadow pass is disabled, or the object does not
        // receive shadows, the shadow uniforms are skipped entirely.
        if (shadows.enabled && object3d.receiveShadow) {
            shadows.texture.attach(renderer, "shadowTexture")
            // The product of the shadow view-projection and the object's world matrix is written
            // into renderer.matrix4x4 and uploaded at once as shadowMVP.
            multiplyMM4(shadows.viewProjection, object3d.worldMatrix, renderer.matrix4x4)
            renderer.uniform4x4f("shadowMVP", renderer.matrix4x4)
        }
    }
}
