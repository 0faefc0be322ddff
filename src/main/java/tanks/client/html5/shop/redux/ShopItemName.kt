/*
 * Pairs an item's name with a description that may be null.
 */
package tanks.client.html5.shop.redux

data class ShopItemName(val name: String, val description : String?)
