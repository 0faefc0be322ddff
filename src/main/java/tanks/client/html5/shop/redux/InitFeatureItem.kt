/*
 * ShopAction data class pairing an item id with its FeatureItem placement.
 */
package tanks.client.html5.shop.redux

data class InitFeatureItem(val itemId: Long, val item: FeatureItem) : ShopAction
