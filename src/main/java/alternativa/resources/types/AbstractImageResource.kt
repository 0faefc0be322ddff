/*
 * Loading copies the image file's bytes into memory and marks loading complete. The data property
 * decodes a Bitmap from those bytes on demand and caches it only weakly, so it may be decoded
 * again after collection. Unload recycles the cached bitmap but keeps the raw bytes, so data still
 * works afterwards.
 */
package alternativa.resources.types

import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.lang.ref.WeakReference

abstract class AbstractImageResource(resourceInfo: ResourceInfo, dataProvider: ResourceDataProvider) :
    Resource(resourceInfo, dataProvider) {

    private var _data: WeakReference<Bitmap>? = null

    @Volatile
    private var _rawData: ByteArray? = null

    open val data: Bitmap
        get() {
            var result = _data?.get()
            if (result == null) {
                // Before load has run, this throws IllegalStateException.
                val rawData = checkNotNull(_rawData) { "Image not loaded for resource $id" }
                result = BitmapFactory.decodeByteArray(rawData, 0, rawData.size)
                _data = WeakReference(result)
            }
            return result
        }

    override fun load() {
        _rawData = dataProvider.getResourceData(imageFileName) { input ->
            input.data.buffer.copyOfRange(0, input.data.size())
        }
        completeLoading()
    }

    override fun unload() {
        _data?.get()?.recycle()
        _data = null
    }

    protected abstract val imageFileName: String
}
