package tanks.material.paint

import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.texture.Texture

import android.graphics.Bitmap

/**
 * Facade: Texture keys go to a texture registry and bitmap provider lambdas go to a separate
 * bitmap registry. clear empties both.
 */
class TextureResourcesRegistry {
    
    private val bitmapRegistry = BitmapRegistry()
    private val textureRegistry = TextureRegistry()
    
    /**
     * mipMap asks for a texture sampled through its mip levels. Texture data (KTX) carries its
     * own levels, which its resource uploads and samples whenever the file has them, so the
     * request needs nothing more here.
     */
    operator fun get(texture: Texture, smooth: Boolean = true, repeat: Boolean = false, transparent: Boolean = false, @Suppress("UNUSED_PARAMETER") mipMap: Boolean = true): GLTexture {
        return textureRegistry.get(
            texture,
            smooth = smooth,
            repeat = repeat,
            transparent = transparent
        )
    }
    
    /**
     * The positional order differs from the Texture overload: repeat comes before smooth here but
     * after it there.
     */
    operator fun get(provider: () -> Bitmap, canBeRecycled: Boolean = true, repeat: Boolean = false, smooth: Boolean = true): GLTexture {
        return bitmapRegistry.get(
            provider,
            canBeRecycled = canBeRecycled,
            smooth = smooth,
            repeat = repeat
        )
    }
    
    fun release(texture: Texture) {
        textureRegistry.release(texture)
    }
    
    fun release(bitmap: () -> Bitmap) {
        bitmapRegistry.release(bitmap)
    }
    
    fun clear() {
        textureRegistry.clear()
        bitmapRegistry.clear()
    }
    
}
