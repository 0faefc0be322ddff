/*
 * Action carrying one item's discount, which the reducer writes over any existing entry.
 */
package tanks.client.html5.shop.redux

data class UpdateDiscountItem(val itemId: Long, val discountItem: DiscountItem)  : ShopAction
