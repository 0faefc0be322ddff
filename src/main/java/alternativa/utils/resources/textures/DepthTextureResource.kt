/*
 * Creates a depth-only 2D texture of fixed size and attaches it to its own framebuffer, so
 * rendering into that framebuffer writes depth into the texture. create makes the framebuffer
 * first, because its name is needed for the attachment. dispose frees both the framebuffer and the
 * texture.
 */
package alternativa.utils.resources.textures

import alternativa.utils.A3D
import alternativa.utils.resources.containers.FrameBufferResource
import android.opengl.GLES30

class DepthTextureResource(
        override val width: Int,
        override val height: Int
) : TextureSlot() {

    override val repeat: Boolean
        get() = false

    override val transparent: Boolean
        get() = false

    val framebuffer = FrameBufferResource()

    override fun create() {
        framebuffer.create()

        texture = A3D.genTexture()

        A3D.glBindTexture(GLES30.GL_TEXTURE_2D, texture)
        // Passing null data allocates width by height depth storage with undefined contents.
        A3D.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_DEPTH_COMPONENT, width, height, 0,
                GLES30.GL_DEPTH_COMPONENT, GLES30.GL_UNSIGNED_INT, null)
        // Nearest filtering with no mipmaps keeps this single-level texture complete.
        A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_NEAREST)
        A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_NEAREST)
        A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE)
        A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE)

        A3D.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffer.buffer)
        A3D.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_DEPTH_ATTACHMENT, GLES30.GL_TEXTURE_2D, texture, 0)
        // Binding 0 restores the default framebuffer, so later draws do not go to this one.
        A3D.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
    }

    override fun dispose() {
        framebuffer.dispose()
        A3D.deleteTexture(texture)
    }
}
