/*
 * Shop action that pairs a shop item id with a DiscountItem value.
 */
package tanks.client.html5.shop.redux

data class SetupDiscountItem(
        val itemId: Long,
        val discountItem: DiscountItem) : ShopAction
