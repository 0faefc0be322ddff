/*
 * Action whose code promoCodeReducer stores with status WAIT.
 */
package tanks.client.html5.shop.redux

data class SendPromoCodeForActivate(val code: String) : ShopAction
