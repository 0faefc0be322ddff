/*
 * Price and ordering data for one shop item, where only the nullable previewImageURL can be
 * reassigned after construction.
 */
package tanks.client.html5.shop.redux

import alternativa.resources.types.ImageResource

data class ShopItem(
        val id: Long,
        val categoryId: Long,
        val orderIndex: Int,
        val price: Double,
        val currencyName: String,
        val roundingPrecision: Int,
        var previewImageURL: ImageResource?
)
