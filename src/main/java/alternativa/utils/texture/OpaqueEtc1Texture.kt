/*
 * Builds a KTX diffuse resource and pairs it with an existing opacity slot. The slot is passed on
 * as given, not created here, and the transparent argument is not forwarded.
 */
package alternativa.utils.texture

import alternativa.buffer.ByteBufferProvider
import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.resources.textures.KtxTextureResource
import alternativa.utils.resources.textures.OpaqueEtc1TextureResource
import alternativa.utils.resources.textures.TextureSlot

class OpaqueEtc1Texture(diffuse: ByteBufferProvider, val opacity: TextureSlot) : Texture(diffuse) {

    override fun createResource(smooth: Boolean, repeat: Boolean, transparent: Boolean): GLTexture {
        val diffuseResource = KtxTextureResource(diffuse, smooth, repeat)
        return OpaqueEtc1TextureResource(diffuseResource, opacity)
    }
}
