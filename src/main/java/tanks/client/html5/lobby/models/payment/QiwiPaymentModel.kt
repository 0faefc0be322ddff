/*
 * Implements the Qiwi payment base model for the client. Both error and receiveUrl have empty
 * bodies, so neither produces a client-side action.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.payment.modes.qiwi.IQiwiPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.qiwi.QiwiPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

class QiwiPaymentModel : QiwiPaymentModelBase(), IQiwiPaymentModelBase {
    override fun error() {
    }

    override fun receiveUrl(url: PaymentRequestUrl) {
    }
}
