/*
 * Action carrying a payment token, the item id and a currency for a purchase.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.shop.redux.ShopAction

class MakePayment(val tokenId: String, val itemId: Long, val currency: String) : ShopAction
