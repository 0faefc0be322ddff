/*
 * Loads a texture from a KTX container whose levels hold compressed data. The constructor decodes
 * only the header to learn width and height. create decodes the header again from the provider's
 * buffer, binds a new texture and picks filters. It then uploads every stored mip level and clears
 * the buffer. KtxDecoder sets the buffer position itself before reading, so it does not depend on
 * where the buffer was left.
 */
package alternativa.utils.resources.textures

import alternativa.buffer.ByteBufferProvider
import alternativa.utils.A3D
import android.opengl.GLES30
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.ranges.coerceAtLeast

class KtxTextureResource(
        private val byteBufferProvider: ByteBufferProvider,
        private val smooth: Boolean = true,
        override val repeat: Boolean = false,
        override val transparent: Boolean = false
) : TextureSlot() {

    override val width: Int
    override val height: Int

    init {
        val decoder = KtxDecoder(byteBufferProvider.get())
        width = decoder.pixelWidth
        height = decoder.pixelHeight
    }

    override fun create() {
        val decoder = KtxDecoder(byteBufferProvider.get())
        texture = A3D.genTexture()

        A3D.glBindTexture(GLES30.GL_TEXTURE_2D, texture)
        // Set filtering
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

        // Levels come only from the file. A mipmapped filter needs more than level 0, or the
        // texture is incomplete.
        if (decoder.numberOfMipmapLevels > 1) {
            A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR_MIPMAP_LINEAR)
        } else {
            A3D.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_NEAREST)
        }
        decoder.uploadLevels()
        decoder.clear()
    }

    override fun dispose() {
        A3D.deleteTexture(texture)
    }

    private class KtxDecoder(
            val buffer: ByteBuffer
    ) {
        /**
         * The identifier's length sets where the header ints begin, and endiannessTest is compared
         * with the first of them.
         */
        private companion object {
            private const val endiannessTest: Int = 67305985
            private val fileIdentifier = byteArrayOf(
                    0xAB.toByte(), 0x4B.toByte(), 0x54.toByte(), 0x58.toByte(), 0x20.toByte(), 0x31.toByte(), 0x31.toByte(), 0xBB.toByte(), 0x0D.toByte(), 0x0A.toByte(), 0x1A.toByte(), 0x0A.toByte()
            )
        }

        val glType: Int
        val glTypeSize: Int
        val glFormat: Int
        val glInternalFormat: Int
        val glBaseInternalFormat: Int
        val pixelWidth: Int
        val pixelHeight: Int
        val pixelDepth: Int
        val numberOfArrayElements: Int
        val numberOfFaces: Int
        val numberOfMipmapLevels: Int
        val bytesOfKeyValueData: Int
        private val imageOffset: Int

        init {
            buffer.position(fileIdentifier.size)
            // The test int is read in the buffer's current order. If it does not equal
            // endiannessTest, the order is flipped for all later reads. A buffer already flipped
            // by an earlier decode reads the test value correctly and is left as is.
            if (buffer.int != endiannessTest) {
                switchByteOrder(buffer)
            }
            glType = buffer.int
            glTypeSize = buffer.int
            glFormat = buffer.int
            glInternalFormat = buffer.int
            glBaseInternalFormat = buffer.int
            pixelWidth = buffer.int
            // A height of 0 is raised to 1, so a single-row image still uploads as 1 pixel high.
            pixelHeight = buffer.int.coerceAtLeast(1)
            pixelDepth = buffer.int
            numberOfArrayElements = buffer.int
            numberOfFaces = buffer.int
            numberOfMipmapLevels = buffer.int
            bytesOfKeyValueData = buffer.int
            // The header ends 64 bytes in: 12 identifier bytes plus 13 ints. Image data follows
            // the key-value block, so 32 bytes of key-value data put it at 96.
            imageOffset = buffer.position() + bytesOfKeyValueData
        }

        private fun switchByteOrder(byteBuffer: ByteBuffer) {
            byteBuffer.order(if (byteBuffer.order() == ByteOrder.BIG_ENDIAN) ByteOrder.LITTLE_ENDIAN else ByteOrder.BIG_ENDIAN)
        }

        fun uploadLevels() {
            var w = pixelWidth
            var h = pixelHeight

            buffer.position(imageOffset)

            repeat(numberOfMipmapLevels) { mipLevel ->
                val size = buffer.int
                // Pads each level to a multiple of 4 bytes. A size of 10 gives padding 2, so the
                // next size starts 12 bytes later; a size of 8 gives 0.
                val padding = 3 - ((size + 3) % 4)

                // Copies the level into a heap array, so the upload gets a buffer holding exactly
                // size bytes from position 0.
                val levelBuffer = ByteBuffer.allocate(size)
                buffer.get(levelBuffer.array(), 0, size)
                levelBuffer.position(0)
                buffer.position(buffer.position() + padding)

                A3D.glCompressedTexImage2D(GLES30.GL_TEXTURE_2D, mipLevel, glInternalFormat, w, h, 0, levelBuffer.remaining(), levelBuffer)
                // Each next level halves both sides, never going below 1; for example, 5x3 becomes
                // 2x1 and then 1x1.
                w = (w / 2).coerceAtLeast(1)
                h = (h / 2).coerceAtLeast(1)

                levelBuffer.clear()
            }
        }

        fun clear() {
            // Resets position and limit only; the contents remain.
            buffer.clear()
        }
    }
}
