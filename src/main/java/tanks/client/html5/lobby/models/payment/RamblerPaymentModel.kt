/*
 * Implements the Rambler payment base model for the client. The callback that receives a
 * transaction id has an empty body.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.partners.impl.rambler.payment.IRamblerPaymentModelBase
import projects.tanks.multiplatform.partners.impl.rambler.payment.RamblerPaymentModelBase

class RamblerPaymentModel : RamblerPaymentModelBase(), IRamblerPaymentModelBase {
    override fun receivePaymentTransaction(transactionId: String) {
    }
}
