/*
 * ShopAction data class pairing an item id with its KitPackage.
 */
package tanks.client.html5.shop.redux

data class InitKitPackage(val itemId: Long, val kitPackage: KitPackage) : ShopAction
