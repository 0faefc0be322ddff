/*
 * Implements this partner's payment interface; receivePaymentTransaction has an empty body, so the
 * order id, price and description trigger no client action.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.partners.impl.mailru.payment.IMailruGamesPaymentModelBase
import projects.tanks.multiplatform.partners.impl.mailru.payment.MailruGamesPaymentModelBase

class MailruGamesPaymentModel : MailruGamesPaymentModelBase(), IMailruGamesPaymentModelBase {

    override fun receivePaymentTransaction(orderId: String, price: Double, description: String) {
    }
}
