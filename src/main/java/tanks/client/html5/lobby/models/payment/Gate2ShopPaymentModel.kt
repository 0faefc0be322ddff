/*
 * Implements this payment mode's interface with empty bodies for all four callbacks: the email
 * busy, forbidden and free notices and receiveUrl, so none of them changes client state.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.payment.modes.gate2shop.Gate2ShopPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.gate2shop.IGate2ShopPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

class Gate2ShopPaymentModel : Gate2ShopPaymentModelBase(), IGate2ShopPaymentModelBase {

    override fun showEmailIsBusy(email: String) {
    }

    override fun showEmailIsForbidden(email: String) {
    }

    override fun showEmailIsFree(email: String) {
    }

    override fun receiveUrl(url: PaymentRequestUrl) {
    }

}
