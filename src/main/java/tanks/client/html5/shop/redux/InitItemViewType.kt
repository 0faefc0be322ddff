/*
 * ShopAction data class pairing an item id with an ItemViewType.
 */
package tanks.client.html5.shop.redux

data class InitItemViewType(val itemId: Long, val itemViewType: ItemViewType) : ShopAction
