package alternativa.utils.resources.textures

/**
 * Binds a texture to the next texture unit and points the named sampler uniform at it.
 */
interface GLTextureActivator {
    fun activateTexture(name: String, textureSlot: TextureSlot, locationOffset: Int)
}
