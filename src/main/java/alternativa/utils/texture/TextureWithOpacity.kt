/*
 * Builds two KTX resources, one for diffuse and one for opacity, with the same smooth and repeat
 * settings. They are wrapped so both bind together, and the transparent argument is not used
 * because the wrapper always reports transparency.
 */
package alternativa.utils.texture

import alternativa.buffer.ByteBufferProvider
import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.resources.textures.KtxTextureResource
import alternativa.utils.resources.textures.TextureWithOpacityResource

class TextureWithOpacity(diffuse: ByteBufferProvider, val opacity: ByteBufferProvider) : Texture(diffuse) {

    override fun createResource(smooth: Boolean, repeat: Boolean, transparent: Boolean): GLTexture {
        val diffuseResource = KtxTextureResource(diffuse, smooth, repeat)
        val opacityResource = KtxTextureResource(opacity, smooth, repeat)
        return TextureWithOpacityResource(diffuseResource, opacityResource)
    }
}
