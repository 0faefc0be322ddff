/*
 * Caches one GL texture per key with a reference count. On first use, get creates the entry
 * through the subclass's createEntry, and every get increments the count. Release decrements it
 * and disposes the texture once the count reaches zero.
 */
package tanks.material.paint

import alternativa.utils.resources.textures.GLTexture

internal abstract class ResourcesRegistry<K> {

  private val keyToResource = HashMap<K, TextureResourceEntry>()

  fun get(texture: K,
          canBeRecycled: Boolean = true,
          smooth: Boolean = true,
          repeat: Boolean = false,
          transparent: Boolean = false): GLTexture {
    var entry: TextureResourceEntry? = keyToResource[texture]
    if (entry == null) {
      entry = createEntry(texture, canBeRecycled, smooth, repeat, transparent)
      keyToResource[texture] = entry
    }
    // New entries start at 0, so the first get leaves the count at 1.
    entry.refCount = entry.refCount+1
    return entry.resource
  }

  abstract fun createEntry(key: K, canBeRecycled: Boolean, smooth: Boolean = true, repeat: Boolean = false, transparent: Boolean = false): TextureResourceEntry

  fun release(texture: K) {
    val entry: TextureResourceEntry? = keyToResource[texture]
    // A release for an unknown or already removed key does nothing.
    if (entry != null) {
      entry.refCount = entry.refCount-1
      when {
          entry.refCount == 0 -> {
              val oldEntry = keyToResource.remove(texture)
              if (oldEntry != null) {
                  oldEntry.resource.dispose()
              }
          }
          entry.refCount < 0 ->
              throw Error("Texture references count < 0")
      }
    }
  }

  /**
   * Drops all entries without calling dispose, whatever their counts.
   */
  fun clear() {
    keyToResource.clear()
  }

  class TextureResourceEntry(
          val resource: GLTexture,
          var refCount: Int = 0)
}
