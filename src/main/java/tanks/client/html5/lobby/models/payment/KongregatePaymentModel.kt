/*
 * Implements this partner's payment interface; receivePaymentTransaction has an empty body, so the
 * transaction id triggers no client action.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.partners.impl.kongregate.IKongregatePaymentModelBase
import projects.tanks.multiplatform.partners.impl.kongregate.KongregatePaymentModelBase

class KongregatePaymentModel : KongregatePaymentModelBase(), IKongregatePaymentModelBase {

    override fun receivePaymentTransaction(transactionId: String) {
    }
}
