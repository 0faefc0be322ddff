/*
 * Shop action carrying the id of a one-time purchase item to delete.
 */
package tanks.client.html5.shop.redux

data class DeleteOneTimePurchaseItem(val shopItemId: Long) : ShopAction
