/*
 * Holds a diffuse data source and builds a KTX texture resource from it; subclasses override
 * createResource to add opacity.
 */
package alternativa.utils.texture

import alternativa.buffer.ByteBufferProvider
import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.resources.textures.KtxTextureResource

open class Texture(val diffuse: ByteBufferProvider) {
    open fun createResource(smooth: Boolean, repeat: Boolean, transparent: Boolean): GLTexture = KtxTextureResource(diffuse, smooth, repeat, transparent)
}
