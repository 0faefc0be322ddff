/*
 * Kit data holding an optional preview image, which is null when absent.
 */
package tanks.client.html5.shop.redux

import alternativa.resources.types.ImageResource

data class SingleItemKit(
        val previewImageUrl: ImageResource? = null
)
