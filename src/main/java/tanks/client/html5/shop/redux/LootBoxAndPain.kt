/*
 * Immutable shop value holding crystal and lootbox counts plus two optional preview images, both
 * defaulting to null.
 */
package tanks.client.html5.shop.redux

import alternativa.resources.types.ImageResource

data class LootBoxAndPain(val crystalCount: Int,
                          val lootboxCount: Int,
                          val lootBoxPreview: ImageResource? = null,
                          val paintPreview: ImageResource? = null)
