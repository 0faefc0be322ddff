/*
 * Stateless action; promoCodeReducer sets status ACTIVATED and keeps the stored code.
 */
package tanks.client.html5.shop.redux

object PromoCodeActivated : ShopAction
