/*
 * Implements this partner's payment interface; receivePaymentData has an empty body, so price,
 * description, order id and sign trigger no client action.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.partners.impl.miniplay.IMiniplayPaymentModelBase
import projects.tanks.multiplatform.partners.impl.miniplay.MiniplayPaymentModelBase

class MiniplayPaymentModel : MiniplayPaymentModelBase(), IMiniplayPaymentModelBase {

    override fun receivePaymentData(price: Int, description: String, orderId: String, sign: String) {
    }

}
