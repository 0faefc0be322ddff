/*
 * Implements the PaymentWall VC payment base model for the client. The receiveUrl callback has an
 * empty body, so a received payment URL produces no client-side action here.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.payment.modes.paymentwall.IPaymentWallVCPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.paymentwall.PaymentWallVCPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

class PaymentWallVCPaymentModel : PaymentWallVCPaymentModelBase(), IPaymentWallVCPaymentModelBase {
    override fun receiveUrl(url: PaymentRequestUrl) {
    }
}
