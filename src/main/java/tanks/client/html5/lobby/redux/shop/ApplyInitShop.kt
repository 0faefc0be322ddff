/*
 * Payload-free shop action, dispatched after pricing completes and when billing is unavailable.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.shop.redux.ShopAction

internal class ApplyInitShop : ShopAction
