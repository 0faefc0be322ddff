/*
 * Implements this partner's payment interface; receivePaymentTransaction has an empty body, so the
 * incoming shop item id and transaction id trigger no client action.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.partners.impl.facebook.payment.FacebookPaymentModelBase
import projects.tanks.multiplatform.partners.impl.facebook.payment.IFacebookPaymentModelBase

class FacebookPaymentModel : FacebookPaymentModelBase(), IFacebookPaymentModelBase {

    override fun receivePaymentTransaction(shopItemId: Long, transactionId: String) {
    }
}
