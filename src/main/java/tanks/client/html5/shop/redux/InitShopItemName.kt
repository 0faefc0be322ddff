/*
 * Shop action pairing itemId with its ShopItemName value.
 */
package tanks.client.html5.shop.redux

data class InitShopItemName(
        val itemId: Long,
        val shopItemName: ShopItemName,
) : ShopAction
