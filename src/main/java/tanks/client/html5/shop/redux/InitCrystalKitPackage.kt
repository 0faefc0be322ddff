/*
 * ShopAction data class pairing an item id with its CrystalKitPackage.
 */
package tanks.client.html5.shop.redux

data class InitCrystalKitPackage(val itemId: Long, val crystalKitPackage: CrystalKitPackage) : ShopAction
