/*
 * Action carrying a code that promoCodeReducer stores with status INVALID.
 */
package tanks.client.html5.shop.redux

data class PromoCodeInvalid(val code: String) : ShopAction
