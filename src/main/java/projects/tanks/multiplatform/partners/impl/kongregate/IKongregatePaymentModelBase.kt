/*
 * Callback that KongregatePaymentModelBase subclasses implement to receive decoded payment
 * transaction ids.
 */
package projects.tanks.multiplatform.partners.impl.kongregate

interface IKongregatePaymentModelBase {
	fun receivePaymentTransaction(transactionId: String)
}
