/*
 * Callbacks that PayPalPaymentModelBase calls with server messages, each given one decoded
 * PaymentRequestUrl.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.paypal

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

interface IPayPalPaymentModelBase {
    fun receiveErrorUrl(url: PaymentRequestUrl)

    fun receivePaymentUrl(url: PaymentRequestUrl)
}
