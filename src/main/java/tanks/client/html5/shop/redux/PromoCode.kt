/*
 * Promo code state whose status starts at NONE unless given.
 */
package tanks.client.html5.shop.redux

data class PromoCode(val promoCodeStatus: PromoCodeStatus = PromoCodeStatus.NONE,
                     val code: String = "")
