/*
 * Callback a DG payment model implements to accept a payment URL from the server.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.paymentwall

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

interface IPaymentWallDGPaymentModelBase {

    fun receiveUrl(url: PaymentRequestUrl)

}
