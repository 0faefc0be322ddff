/*
 * Makes a 2D GL texture from a bitmap produced on demand by bitmapFactory. The constructor calls
 * the factory only to learn width and height. create calls it again to upload the pixels, so the
 * factory must return a bitmap of the same size each time. create binds a new texture and sets
 * magnification, wrapping and minification from the flags. It then uploads level 0 and, when
 * mipMapping is on, generates the mipmap chain.
 */
package alternativa.utils.resources.textures

import alternativa.utils.A3D
import android.graphics.Bitmap
import android.opengl.GLES30
import android.opengl.GLUtils

class BitmapTextureResource(
        private val bitmapFactory: () -> Bitmap,
        override val repeat: Boolean = false,
        private val smooth: Boolean = true,
        private val mipMapping: Boolean = true,
        override val transparent: Boolean = false
) : TextureSlot() {

    override val width: Int
    override val height: Int

    init {
        val bitmap = bitmapFactory()
        width = bitmap.width
        height = bitmap.height
    }

    override fun create() {
        texture = A3D.genTexture()
        A3D.glBindTexture(GLES30.GL_TEXTURE_2D, texture)

        // Set magnification filter
        if (smooth) {
            A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR)
        } else {
            A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_NEAREST)
        }

        // Set wrapping
        if (repeat) {
            A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_REPEAT)
            A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_REPEAT)
        } else {
            A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE)
            A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE)
        }

        // Set minification filter
        if (mipMapping) {
            A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR_MIPMAP_LINEAR)
        } else {
            A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_NEAREST)
        }

        // Mipmaps can only be generated after level 0 has data. The LINEAR_MIPMAP_LINEAR filter
        // set above needs the full chain for the texture to be complete.
        GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, bitmapFactory(), 0)
        if (mipMapping) {
            A3D.glGenerateMipmap(GLES30.GL_TEXTURE_2D)
        }
    }

    /**
     * Releases only the GL texture; no bitmap is held between calls.
     */
    override fun dispose() {
        A3D.deleteTexture(texture)
    }
}
