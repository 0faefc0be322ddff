/*
 * Base for sprite materials that draw one texture. It adds the texture binding and its UV offset
 * and scale to the camera-aligned draw, and takes transparency from the texture.
 */
package tanks.material.paint.sprite

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.Sprite3D
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

import android.support.annotation.CallSuper

abstract class AbstractSpriteMaterial(val texture: GLTexture) : CameraViewAlignedMaterial() {

    override val transparent = texture.transparent

    /**
     * Overrides must call super, or uvModifier and the texture are never bound.
     */
    @CallSuper
    override fun setProgramParams(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, sprite: Sprite3D) {
        renderer.uniform4f("uvModifier", offsetU, offsetV, scaleU, scaleV)
        texture.attach(renderer, "texture")
    }

}
