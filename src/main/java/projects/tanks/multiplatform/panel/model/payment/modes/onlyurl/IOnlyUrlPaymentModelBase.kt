/*
 * Callback that OnlyUrlPaymentModelBase invokes with each decoded payment request URL.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.onlyurl

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

interface IOnlyUrlPaymentModelBase {

    fun receiveUrl(url: PaymentRequestUrl)
}
