/*
 * Declares the callback that GoToUrlPaymentModelBase calls with each decoded PaymentRequestUrl.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.gotourl

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

interface IGoToUrlPaymentModelBase {
    
    fun receiveUrl(url: PaymentRequestUrl)
    
}
