/*
 * Implements the PaymentWall DG payment base model for the client. The receiveUrl callback has an
 * empty body, so a received payment URL produces no client-side action here.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.payment.modes.paymentwall.IPaymentWallDGPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.paymentwall.PaymentWallDGPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

class PaymentWallDGPaymentModel : PaymentWallDGPaymentModelBase(), IPaymentWallDGPaymentModelBase {
    override fun receiveUrl(url: PaymentRequestUrl) {
    }
}
