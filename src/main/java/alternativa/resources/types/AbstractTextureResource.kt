package alternativa.resources.types

import alternativa.buffer.CachedByteBufferProvider
import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceInfo
import alternativa.utils.TextureCompressionType
import alternativa.utils.resources.textures.BitmapTextureResource
import alternativa.utils.resources.textures.TextureSlot
import alternativa.utils.texture.OpaqueEtc1Texture
import alternativa.utils.texture.Texture
import alternativa.utils.texture.TextureWithOpacity
import android.graphics.Bitmap
import java.nio.ByteBuffer

/**
 * Loading reads the mandatory TextureResourceOptions and picks a KTX file by compression type. The
 * file read is wrapped in a CachedByteBufferProvider and becomes the Texture that data returns.
 * For ETC1, a separate alpha file is used if it is listed; otherwise an opaque texture is paired
 * with a shared white stub opacity slot. data throws until load has stored a texture, and again
 * after unload.
 */
abstract class AbstractTextureResource(resourceInfo: ResourceInfo, dataProvider: ResourceDataProvider) :
    Resource(resourceInfo, dataProvider) {

    @Volatile
    private var _data: Texture? = null

    val data: Texture
        get() = _data ?: error("Texture not loaded for resource ${resourceInfo.id}")

    override fun load() {
        val options = dataProvider.getMandatoryOptions(TextureResourceOptions::class)
        val texture: Texture? = when (options.compressionType) {
            TextureCompressionType.Astc -> loadTexture("-astc.ktx")
            TextureCompressionType.ETC2 -> loadTexture("-etc2.ktx")
            // Only this ETC1-with-alpha path reads both files right here; the other branches put
            // the read inside the lambda passed to CachedByteBufferProvider.
            TextureCompressionType.ETC1 -> if (etc1AlphaFileName in dataProvider.getFileNames()) {
                loadEtc1WithAlpha()
            } else {
                val cachedBufferProvider = CachedByteBufferProvider { loadFile(etc1DiffuseFileName) }
                OpaqueEtc1Texture(cachedBufferProvider, stubOpacityResource)
            }

            TextureCompressionType.PVRTC1 -> loadTexture("-pvrtc1.ktx")
            TextureCompressionType.PVRTC2 -> loadTexture("-pvrtc2.ktx")
        }
        _data = texture
        completeLoading()
    }

    private fun loadEtc1WithAlpha(): TextureWithOpacity {
        val diffuseTexture = loadFile(etc1DiffuseFileName)
        val alphaTexture = loadFile(etc1AlphaFileName)
        return TextureWithOpacity(CachedByteBufferProvider { diffuseTexture }, CachedByteBufferProvider { alphaTexture })
    }

    private fun loadTexture(suffix: String): Texture {
        // For example, Astc reads "image.jpg-astc.ktx".
        val filePath = "$imageFileName$suffix"
        return Texture(CachedByteBufferProvider { loadFile(filePath) })
    }

    protected fun loadFile(fileName: String): ByteBuffer {
        return dataProvider.getResourceData(fileName) {
            // Exactly size bytes are copied into a direct buffer; flip then sets position 0 and
            // limit size so readers see only those bytes.
            ByteBuffer.allocateDirect(it.data.size()).apply {
                put(it.data.buffer, 0, it.data.size())
                flip()
            }
        }
    }

    override fun unload() {
        // Only the reference is dropped; nothing is released explicitly.
        _data = null
    }

    private companion object {
        private const val etc1DiffuseFileName = "image.jpg-etc1.ktx"
        private const val etc1AlphaFileName = "image.jpg-alpha-etc1.ktx"
        private const val imageFileName = "image.jpg"

        /**
         * The stub is created lazily on the first opaque ETC1 load and shared by every instance.
         */
        private val stubOpacityResource: TextureSlot by lazy { createStubResource() }

        // Fully opaque white 2x2 bitmap used when no alpha texture is available.
        fun createStubResource(): TextureSlot {
            val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_4444)
            bitmap.eraseColor(-1)
            return BitmapTextureResource({ bitmap }, true, mipMapping = false, transparent = false)
        }
    }
}
