/*
 * Plugs this payment mode into its base class and interface; its receiveUrl override has an empty
 * body, so a received PaymentRequestUrl causes no client action.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.payment.modes.braintree.BraintreePaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.braintree.IBraintreePaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

class BraintreePaymentModel : BraintreePaymentModelBase(), IBraintreePaymentModelBase {

    override fun receiveUrl(url: PaymentRequestUrl) {
    }

}
