/*
 * Client callbacks for server-sent error and payment URL results.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.qiwi

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

interface IQiwiPaymentModelBase {
    fun error()

    fun receiveUrl(url: PaymentRequestUrl)
}
