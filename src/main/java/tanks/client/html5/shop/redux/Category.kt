/*
 * Immutable shop category; the reducer stores it by id and maps its type to that id.
 */
package tanks.client.html5.shop.redux

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

data class Category(
    val id: Long,
    val orderIndex: Int,
    val withJumpButton: Boolean,
    val name: String,
    val description: String,
    val type: ShopCategoryEnum,
)
