package tanks.client.html5.mobile.lobby.components.shop.shopitemspecial

import alternativa.resources.types.ImageResource

/**
 * previewResource of -1 means no drawable resource.
 */
data class ShopItemSpecialFeatureData(
    val previewBitmap: ImageResource? = null,
    val isXT: Boolean = false,
    val previewResource: Int = -1,
    val label: String = "")
