/*
 * Action that returns status to NONE while promoCodeReducer keeps the stored code.
 */
package tanks.client.html5.shop.redux

object PromoCodeResetStatus : ShopAction
