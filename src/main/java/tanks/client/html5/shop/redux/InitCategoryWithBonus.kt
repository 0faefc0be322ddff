/*
 * ShopAction data class carrying a list of category ids, possibly empty.
 */
package tanks.client.html5.shop.redux

data class InitCategoryWithBonus(val categoriesId: List<Long>) : ShopAction
