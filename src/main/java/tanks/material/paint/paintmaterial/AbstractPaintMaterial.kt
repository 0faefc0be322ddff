/*
 * Base for paint materials. It adds three textures, a camera-space light direction and, for
 * shadow-receiving objects, shadow-map inputs to StandardMaterial's uniform setup. Subclasses call
 * this setProgramParams first and then set their own UV uniforms on top of it.
 */
package tanks.material.paint.paintmaterial

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.multiplyMM4
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.glsl.StandardMaterial
import alternativa.math.Vector3
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

abstract class AbstractPaintMaterial(
    private val colorMap: GLTexture,
    private val lightMap: GLTexture,
    protected val detailsMap: GLTexture
) : StandardMaterial() {
    override fun setProgramParams(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, object3d: Object3D) {
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)
        colorMap.attach(renderer, "diffuseTexture")
        lightMap.attach(renderer, "lightTexture")
        detailsMap.attach(renderer, "detailsTexture")
        val shadows = renderer.shadows
        // Converts the light direction into camera-local space. It writes into the shared
        // companion vector, so no Vector3 is created per call.
        camera.getLocalVector(shadows.lightDirection, lightCameraSpace)
        renderer.uniform3f("lightDirectionCameraSpace", lightCameraSpace)
        // The shadow texture and shadowMVP are set only when shadows are enabled and this object
        // receives them. shadowMVP is the shadow view-projection times the object's world matrix.
        if (shadows.enabled && object3d.receiveShadow) {
            shadows.texture.attach(renderer, "shadowTexture")
            multiplyMM4(shadows.viewProjection, object3d.worldMatrix, renderer.matrix4x4)
            renderer.uniform4x4f("shadowMVP", renderer.matrix4x4)
        }
    }

    private companion object {
        /**
         * One scratch vector for every instance, overwritten on each setProgramParams call.
         */
        val lightCameraSpace: Vector3 = Vector3()
    }
}
