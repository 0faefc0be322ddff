/*
 * Sets up an offscreen render target: a framebuffer whose colour attachment is an RGBA texture and
 * whose depth attachment is a renderbuffer, so a scene drawn into it can then be sampled through
 * the usual texture slot. On GLES 3 and above the renderbuffer also carries an 8-bit stencil. The
 * width and height given to the constructor or to resize are read when create allocates storage.
 * After create, resize reallocates that storage in place, and dispose frees the framebuffer, the
 * renderbuffer and the texture.
 */
package alternativa.utils.resources.textures

import alternativa.utils.A3D
import alternativa.utils.resources.containers.FrameBufferResource
import alternativa.utils.resources.containers.RenderBufferResource
import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_COLOR_ATTACHMENT0
import android.opengl.GLES20.GL_DEPTH_ATTACHMENT
import android.opengl.GLES20.GL_DEPTH_COMPONENT16
import android.opengl.GLES20.GL_FRAMEBUFFER
import android.opengl.GLES20.GL_NEAREST
import android.opengl.GLES20.GL_RENDERBUFFER
import android.opengl.GLES20.GL_RGBA
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.GL_TEXTURE_MAG_FILTER
import android.opengl.GLES20.GL_TEXTURE_MIN_FILTER
import android.opengl.GLES20.GL_TEXTURE_WRAP_S
import android.opengl.GLES20.GL_TEXTURE_WRAP_T
import android.opengl.GLES20.GL_UNSIGNED_BYTE
import android.opengl.GLES30.GL_DEPTH24_STENCIL8
import android.opengl.GLES30.GL_DEPTH_STENCIL_ATTACHMENT

class RenderTargetTextureResource(
        width: Int,
        height: Int,
        private val glesVersion: Int
) : TextureSlot() {
    /**
     * True only between create and dispose, so resize reallocates GPU storage only while the GL
     * objects exist.
     */
    private var isCreated = false

    /**
     * Only resize can change these; a resize before create just records the size that create will
     * later allocate.
     */
    override var width: Int = width
        private set
    override var height: Int = height
        private set

    override val repeat: Boolean
        get() = false

    override val transparent: Boolean
        get() = false

    val framebuffer = FrameBufferResource()
    private val depthBuffer = RenderBufferResource()

    override fun create() {
        // FrameBuffer
        framebuffer.create()
        // The framebuffer is bound first so that the attach calls below go to it and not to the
        // default framebuffer.
        A3D.glBindFramebuffer(GL_FRAMEBUFFER, framebuffer.buffer)

        texture = A3D.genTexture()
        A3D.glBindTexture(GL_TEXTURE_2D, texture)
        // Passing null data allocates width by height RGBA storage with undefined contents; the
        // rendering fills it.
        A3D.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, null)
        // A non-mipmap minification filter makes level 0 alone a complete texture, so no mipmaps
        // are needed.
        A3D.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST)
        A3D.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST)
        A3D.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
        A3D.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
        A3D.glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, texture, 0)

        // Depth and stencil
        depthBuffer.create()
        A3D.glBindRenderbuffer(GL_RENDERBUFFER, depthBuffer.buffer)

        // For example, glesVersion 2 gets GL_DEPTH_COMPONENT16 at the depth attachment, while 3
        // gets GL_DEPTH24_STENCIL8 at the combined depth-stencil attachment.
        if (glesVersion < 3) {
            A3D.glRenderbufferStorage(GL_RENDERBUFFER, GL_DEPTH_COMPONENT16, width, height)
            A3D.glFramebufferRenderbuffer(GL_FRAMEBUFFER, GL_DEPTH_ATTACHMENT, GL_RENDERBUFFER, depthBuffer.buffer)
        } else {
            A3D.glRenderbufferStorage(GL_RENDERBUFFER, GL_DEPTH24_STENCIL8, width, height)
            A3D.glFramebufferRenderbuffer(GL_FRAMEBUFFER, GL_DEPTH_STENCIL_ATTACHMENT, GL_RENDERBUFFER, depthBuffer.buffer)
        }
        // Unbinding restores the default framebuffer, so later draws are not sent to this target
        // by accident.
        A3D.glBindRenderbuffer(GL_RENDERBUFFER, 0)
        A3D.glBindFramebuffer(GL_FRAMEBUFFER, 0)

        isCreated = true
    }

    fun resize(width: Int, height: Int) {
        // Calling with the current size does nothing, so calling resize(800, 600) every frame
        // reallocates only on the first call.
        if (this.width != width || this.height != height) {
            this.width = width
            this.height = height

            if (isCreated) {
                // Storage is respecified under the same texture and renderbuffer names, so the
                // framebuffer attachments stay valid without being set up again.
                A3D.glBindTexture(GL_TEXTURE_2D, texture)
                A3D.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, null)
                A3D.glBindRenderbuffer(GL_RENDERBUFFER, depthBuffer.buffer)
                // The format must match the branch taken in create, or the depth attachment would
                // change between GLES versions.
                A3D.glRenderbufferStorage(GL_RENDERBUFFER, if (glesVersion < 3) GL_DEPTH_COMPONENT16 else GL_DEPTH24_STENCIL8, width, height)
                A3D.glBindRenderbuffer(GL_RENDERBUFFER, 0)
            }
        }
    }

    override fun dispose() {
        // The flag is cleared first, so a resize after dispose only records the size.
        isCreated = false

        framebuffer.dispose()
        depthBuffer.dispose()
        A3D.deleteTexture(texture)
    }
}
