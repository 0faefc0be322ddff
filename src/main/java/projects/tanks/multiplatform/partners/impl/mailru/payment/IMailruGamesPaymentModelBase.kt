/*
 * Callback that the payment model base calls with each decoded payment transaction.
 */
package projects.tanks.multiplatform.partners.impl.mailru.payment

interface IMailruGamesPaymentModelBase{

	fun receivePaymentTransaction(orderId:String, price:Double, description:String)
}
