/*
 * Immutable shop category state: categories keyed by id, a type-to-id lookup, ids flagged for
 * discount or bonus, the default type and the current selection.
 */
package tanks.client.html5.shop.redux

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

data class Categories(
    val categories: Map<Long, Category> = emptyMap(),
    val categoryTypeToId: Map<ShopCategoryEnum, Long> = emptyMap(),
    val categoriesWithDiscount: Set<Long> = emptySet(),
    val categoriesWithBonus: Set<Long> = emptySet(),
    val defaultCategory: ShopCategoryEnum = ShopCategoryEnum.NO_CATEGORY,
    val selectedCategoryId: Long? = null,
)
