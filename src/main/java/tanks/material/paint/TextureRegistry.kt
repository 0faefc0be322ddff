/*
 * Registry keyed by Texture objects. Each distinct texture builds its own GL resource on its first
 * get, and later gets reuse it.
 */
package tanks.material.paint

import alternativa.utils.texture.Texture

internal class TextureRegistry : ResourcesRegistry<Texture>() {


    override fun createEntry(key: Texture, canBeRecycled: Boolean, smooth: Boolean, repeat: Boolean, transparent: Boolean): TextureResourceEntry {
        val resource = key.createResource(smooth, repeat, transparent)
        return TextureResourceEntry(resource)
    }

}
