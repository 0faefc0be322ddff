/*
 * Shop action carrying one flag, enabled, as its only payload.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.shop.redux.ShopAction

class InitLocationCheck(val enabled: Boolean) : ShopAction
