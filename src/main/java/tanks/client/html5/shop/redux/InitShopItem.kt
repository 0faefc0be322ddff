/*
 * Shop action pairing itemId with the ShopItem data it initializes.
 */
package tanks.client.html5.shop.redux

data class InitShopItem(
        val itemId: Long,
        val shopItem: ShopItem,
) : ShopAction
