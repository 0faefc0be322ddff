/*
 * Singleton shop action dispatched last when the billing manager reports billing unavailable.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.shop.redux.ShopAction

object BillingUnavailable : ShopAction
