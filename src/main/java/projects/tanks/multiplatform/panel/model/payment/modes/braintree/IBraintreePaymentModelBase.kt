/*
 * Callback that a BraintreePaymentModelBase subclass must implement; invoke calls it with each
 * decoded URL.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.braintree

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

interface IBraintreePaymentModelBase {
    fun receiveUrl(url: PaymentRequestUrl)
}
