/*
 * Action carrying an optional category, shop item and garage item, each defaulting to null.
 */
package tanks.client.html5.lobby.redux.shop

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import tanks.client.html5.shop.redux.ShopAction

data class LoadShop(val shopCategory: ShopCategoryEnum? = null, val shopItem: Long? = null, val garageItem: Long? = null) : ShopAction
