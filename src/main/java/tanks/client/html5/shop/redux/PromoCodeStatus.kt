/*
 * Statuses promoCodeReducer assigns; WAIT follows SendPromoCodeForActivate, and NONE is the
 * default and reset value.
 */
package tanks.client.html5.shop.redux

enum class PromoCodeStatus { NONE, VALID, INVALID, WAIT, NOT_ACTIVATED, ACTIVATED }
