/*
 * Decodes raw app resources into bitmaps using the context from the service delegate, and hands
 * out one memoized provider function per resource id.
 */
package tanks.client.android.ui.resource

import alternativa.ServiceDelegate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.lang.ref.WeakReference

object EmbeddedResources {
    private val context by ServiceDelegate<Context>(Context::class, null)

    private val bitmapProviders = mutableMapOf<Int, () -> Bitmap>()

    /**
     * The provider is created once per id and reused; creating it decodes the bitmap immediately.
     */
    fun getBitmapProvider(resourceId: Int) =
        bitmapProviders.getOrPut(resourceId) { BitmapProviderImpl(resourceId)::bitmap }

    fun resourceToBitmap(resourceId: Int): Bitmap {
        // The stream is closed after decoding, even when decoding throws.
        return context.resources.openRawResource(resourceId).use { inputStream ->
            BitmapFactory.decodeStream(inputStream)
        }
    }

    // Keeps the decoded bitmap only weakly and decodes it again once it has been collected
    class BitmapProviderImpl(private val resourceId: Int) {
        private var cached = WeakReference(resourceToBitmap(resourceId))

        fun bitmap(): Bitmap {
            var bitmap = cached.get()
            if (bitmap == null) {
                bitmap = resourceToBitmap(resourceId)
                cached = WeakReference(bitmap)
            }
            return bitmap
        }
    }
}
