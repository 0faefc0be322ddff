/*
 * Implements this partner's payment interface; receivePaymentTransaction has an empty body, so the
 * order id, description and price string trigger no client action.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.partners.impl.odnoklassniki.payment.IOdnoklassnikiPaymentModelBase
import projects.tanks.multiplatform.partners.impl.odnoklassniki.payment.OdnoklassnikiPaymentModelBase

class OdnoklassnikiPaymentModel : OdnoklassnikiPaymentModelBase(), IOdnoklassnikiPaymentModelBase {

    override fun receivePaymentTransaction(shopOrderId: String, description: String, price: String) {
    }

}
