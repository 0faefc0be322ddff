/*
 * Shop action pairing itemId with its SpecialKitPackage data.
 */
package tanks.client.html5.shop.redux

data class InitSpecialKitPackage(
        val itemId: Long,
        val specialKitPackage: SpecialKitPackage
) : ShopAction
