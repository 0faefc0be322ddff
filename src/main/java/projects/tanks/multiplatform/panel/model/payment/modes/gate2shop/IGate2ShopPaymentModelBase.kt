/*
 * Callbacks that Gate2ShopPaymentModelBase.invoke dispatches decoded server messages to, one per
 * incoming method id.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.gate2shop

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

interface IGate2ShopPaymentModelBase {
    fun receiveUrl(url: PaymentRequestUrl)

    fun showEmailIsBusy(email: String)

    fun showEmailIsForbidden(email: String)

    fun showEmailIsFree(email: String)
}
