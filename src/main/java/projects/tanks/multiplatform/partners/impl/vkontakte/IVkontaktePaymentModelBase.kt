/*
 * Callback through which VkontaktePaymentModelBase hands a decoded payment transaction id to its
 * subclass.
 */
package projects.tanks.multiplatform.partners.impl.vkontakte

interface IVkontaktePaymentModelBase {

    fun receivePaymentTransaction(transactionId: String)

}
