/*
 * Callback that PayGardenPaymentModelBase invokes with each decoded payment request URL.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.paygarden

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

interface IPayGardenPaymentModelBase {

    fun receiveUrl(url: PaymentRequestUrl)
}
