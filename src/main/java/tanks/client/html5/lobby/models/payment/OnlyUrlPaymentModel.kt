/*
 * Implements the only-url payment mode's interface; its receiveUrl override has an empty body, so
 * a received PaymentRequestUrl triggers no client action.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.payment.modes.onlyurl.IOnlyUrlPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.onlyurl.OnlyUrlPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

class OnlyUrlPaymentModel : OnlyUrlPaymentModelBase(), IOnlyUrlPaymentModelBase {

    override fun receiveUrl(url: PaymentRequestUrl) {
    }

}
