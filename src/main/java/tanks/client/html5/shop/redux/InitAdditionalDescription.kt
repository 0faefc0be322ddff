/*
 * ShopAction data class pairing an item id with its description text.
 */
package tanks.client.html5.shop.redux

data class InitAdditionalDescription(val itemId: Long, val description: String) : ShopAction
