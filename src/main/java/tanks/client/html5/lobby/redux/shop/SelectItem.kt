/*
 * Shop action carrying the chosen item id; a null clears the selection.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.shop.redux.ShopAction

data class SelectItem(val selectedItemId: Long?) : ShopAction
