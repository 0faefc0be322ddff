/*
 * Pairs the partner payment model base with its interface and overrides receivePaymentTransaction,
 * which takes a transaction id.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.partners.impl.vkontakte.IVkontaktePaymentModelBase
import projects.tanks.multiplatform.partners.impl.vkontakte.VkontaktePaymentModelBase

class VkontaktePaymentModel : VkontaktePaymentModelBase(), IVkontaktePaymentModelBase {
    override fun receivePaymentTransaction(transactionId: String) {
    }
}
