package tanks.client.html5.mobile.lobby.components.shop.shopitemspecial

import alternativa.resources.types.ImageResource

/**
 * imageResId of -1 means no drawable resource.
 */
data class ShopItemSpecialFeatureData(
    val imageResource: ImageResource? = null,
    val isCustomView: Boolean = false,
    val imageResId: Int = -1,
    val amount: String = "")
