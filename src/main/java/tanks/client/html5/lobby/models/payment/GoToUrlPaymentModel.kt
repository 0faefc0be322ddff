/*
 * Implements the go-to-url payment mode's interface; its receiveUrl override has an empty body, so
 * a received PaymentRequestUrl triggers no client action.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.payment.modes.gotourl.GoToUrlPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.gotourl.IGoToUrlPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

class GoToUrlPaymentModel : GoToUrlPaymentModelBase(), IGoToUrlPaymentModelBase {

    override fun receiveUrl(url: PaymentRequestUrl) {
    }

}
