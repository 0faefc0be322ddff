/*
 * The file name is the lowercased language plus ".tnk" (for example, "EN" gives "en.tnk").
 * However, load reads nothing and only completes loading, and data always throws.
 */
package alternativa.resources.types

import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.resource.ResourceInfo
import android.graphics.Bitmap
import java.util.Locale

class LocalizedImageResource(
    language: String,
    resourceInfo: ResourceInfo,
    dataProvider: ResourceDataProvider,
) : AbstractImageResource(resourceInfo, dataProvider) {

    override val imageFileName = language.lowercase(Locale.getDefault()) + ".tnk"

    override fun load() {
        completeLoading()
    }

    override val data: Bitmap get() = throw UnsupportedOperationException("LocalizedImageResource dont working on Android")
}
