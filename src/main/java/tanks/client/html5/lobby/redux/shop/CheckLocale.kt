/*
 * Shop action carrying a default country string as its only payload.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.shop.redux.ShopAction

class CheckLocale(val defaultCountry: String) : ShopAction
