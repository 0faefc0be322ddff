/*
 * Shop action that carries a default country string.
 */
package tanks.client.lobby.redux.shop

class CheckLocale(val defaultCountry: String) : ShopAction
