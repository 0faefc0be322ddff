/*
 * Shop action pairing an item id with its price and currency name.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.shop.redux.ShopAction

data class UpdatePriceItem(val itemId: Long, val price: Double, val currencyName: String) : ShopAction
