/*
 * Action carrying a code that promoCodeReducer stores with status VALID.
 */
package tanks.client.html5.shop.redux

data class PromoCodeValid(val code: String) : ShopAction
