/*
 * Draws a vertex array object with a shader program chosen by whether shadows are enabled and how
 * many textures the material holds. A draw binds the program and VAO, sets the shadow inputs when
 * shadows are on, attaches each texture, sets the model-view, projection, alpha, alpha-test and
 * light-direction uniforms, and then draws. An IllegalArgumentException thrown anywhere in that
 * sequence is logged with the shadow flag and texture count, not rethrown, so the mesh is skipped
 * for that frame.
 */
package tanks.material.paint.map

import alternativa.AlternativaLogger
import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.core.Shadows
import alternativa.engine3d.gles.core.VertexArrayObject
import alternativa.engine3d.materials.Material
import alternativa.utils.resources.textures.GLTexture

class ComposedMeshMaterial(private val textures: List<GLTexture>) : Material() {
    fun draw(renderer: Renderer, camera: Camera3D, object3d: Object3D, vao: VertexArrayObject) {
        val shadows: Shadows = renderer.shadows
        try {
            // The program is looked up by the pair (shadows on, texture count), so both the shadow
            // state and the texture count decide which program runs.
            renderer.bindVAO(
                ComposedMeshProgramSources[shadows.enabled, textures.size],
                vao
            )
            if (shadows.enabled) {
                renderer.uniform4x4f("shadowMVP", shadows.viewProjection)
                shadows.texture.attach(renderer, "shadowTexture")
            }
            for (i in textures.indices) {
                // Every texture goes to the uniform named textures[0], with its list index passed
                // as the slot argument; for example, three textures use indices 0, 1 and 2.
                textures[i].attach(renderer, "textures[0]", i)
            }
            setModelView(renderer, object3d, camera)
            renderer.uniform4x4f("mvp", camera.viewProjectionMatrix)
            renderer.uniform1f("alpha", object3d.fullAlpha)
            renderer.uniform1f("alphaTestThreshold", 0.5f)
            // The light direction is sent as stored in shadows, in world space, with no camera
            // transform.
            renderer.uniform3f("lightDirWorldSpace", shadows.lightDirection)
            renderer.drawVAO(vao)
        } catch (e: IllegalArgumentException) {
            AlternativaLogger.error(
                this,
                "message = " + e.message + ", shadow = " + shadows.enabled + ",texture.size = " + textures.size,
                e
            )
        }
    }
}
