/*
 * Callbacks that PlatBoxPaymentModelBase calls for payment outcomes and phone-number checks; the
 * phone callbacks get the checked phone string.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.platbox

interface IPlatBoxPaymentModelBase {
    fun paymentError()

    fun paymentInited()

    fun phoneIsInvalid(phone: String)

    fun phoneIsValid(phone: String)
}
