/*
 * Client callback through which the payment model hands over a transaction id.
 */
package projects.tanks.multiplatform.partners.impl.rambler.payment

interface IRamblerPaymentModelBase {
    fun receivePaymentTransaction(transactionId: String)
}
