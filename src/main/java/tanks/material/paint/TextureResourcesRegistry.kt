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
    
    operator fun get(texture: Texture, smooth: Boolean = true, repeat: Boolean = false, transparent: Boolean = false): GLTexture {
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
