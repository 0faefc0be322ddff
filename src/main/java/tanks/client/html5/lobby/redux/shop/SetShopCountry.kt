/*
 * Country-code shop action; shopReducer forwards it to its category, item and promo-code
 * sub-reducers.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.shop.redux.ShopAction

class SetShopCountry(val countryCode: String): ShopAction
