/*
 * Shop action that carries only the Long id of an item.
 */
package tanks.client.html5.shop.redux

data class RemoveDiscountItem(val itemId: Long) : ShopAction
