/*
 * Reference-counted registry that turns bitmap-producing functions into bitmap texture resources,
 * one resource per function key.
 */
package tanks.material.paint

import alternativa.utils.resources.textures.BitmapTextureResource

import android.graphics.Bitmap

internal class BitmapRegistry : ResourcesRegistry<() -> Bitmap>() {
    override fun createEntry(key: () -> Bitmap, canBeRecycled: Boolean, smooth: Boolean, repeat: Boolean, transparent: Boolean): TextureResourceEntry {
        // Lambda keys usually compare by identity, so only the same function instance shares a
        // texture.
        val resource = BitmapTextureResource(key, repeat, smooth, true, transparent)
        return TextureResourceEntry(resource)
    }

}
