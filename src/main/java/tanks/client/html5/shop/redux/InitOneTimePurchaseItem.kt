/*
 * Shop action pairing itemId with its one-time purchase data.
 */
package tanks.client.html5.shop.redux

data class InitOneTimePurchaseItem(
        val itemId: Long,
        val oneTimePurchaseItem: OneTimePurchaseItem,
) : ShopAction
