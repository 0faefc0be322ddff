/*
 * Base for textures backed by one GL texture name; attach passes the slot itself to the activator.
 */
package alternativa.utils.resources.textures

import alternativa.utils.resources.GLResource

abstract class TextureSlot : GLResource(), GLTexture {
    /**
     * Stays -1 until a subclass assigns a generated name.
     */
    var texture: Int = -1

    override fun attach(activator: GLTextureActivator, samplerName: String, locationOffset: Int) {
        activator.activateTexture(samplerName, this, locationOffset)
    }
}
