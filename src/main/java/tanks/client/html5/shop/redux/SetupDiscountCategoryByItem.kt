/*
 * Shop action carrying a non-null category id, unlike SelectCategory.
 */
package tanks.client.html5.shop.redux

data class SetupDiscountCategoryByItem(val categoryId: Long) : ShopAction
