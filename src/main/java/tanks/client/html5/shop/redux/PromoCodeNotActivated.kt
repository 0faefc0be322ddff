/*
 * Stateless action; promoCodeReducer sets NOT_ACTIVATED and leaves the code unchanged.
 */
package tanks.client.html5.shop.redux

object PromoCodeNotActivated : ShopAction
