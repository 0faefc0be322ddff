/*
 * Pure reducer that derives the next PromoCode by copying the current one with a new status.
 */
package tanks.client.html5.shop.redux

/**
 * Actions that carry a code replace it, while the others change only the status, so
 * SendPromoCodeForActivate("A") followed by PromoCodeActivated leaves code "A" with status
 * ACTIVATED. Unknown actions return the same instance.
 */
fun promoCodeReducer(action: Any, promoCode: PromoCode) = when (action) {
    is PromoCodeActivated -> promoCode.copy(promoCodeStatus = PromoCodeStatus.ACTIVATED)
    is PromoCodeNotActivated -> promoCode.copy(promoCodeStatus = PromoCodeStatus.NOT_ACTIVATED)
    is PromoCodeInvalid -> promoCode.copy(promoCodeStatus = PromoCodeStatus.INVALID, code = action.code)
    is PromoCodeValid -> promoCode.copy(promoCodeStatus = PromoCodeStatus.VALID, code = action.code)
    is SendPromoCodeForActivate -> promoCode.copy(promoCodeStatus = PromoCodeStatus.WAIT, code = action.code)
    is PromoCodeResetStatus -> promoCode.copy(promoCodeStatus = PromoCodeStatus.NONE)
    else -> promoCode
}
