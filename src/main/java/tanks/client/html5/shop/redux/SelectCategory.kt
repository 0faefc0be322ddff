/*
 * Shop action with a nullable category id; SelectDefaultCategory passes null when none matches.
 */
package tanks.client.html5.shop.redux

data class SelectCategory(val categoryId: Long?) : ShopAction
