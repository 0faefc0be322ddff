/*
 * Shop action pairing itemId with a ShopItem for a payment mode.
 */
package tanks.client.html5.shop.redux

data class InitPaymentModeAsShopItem(
        val itemId: Long,
        val shopItem: ShopItem,
) : ShopAction
