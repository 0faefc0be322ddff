package projects.tanks.multiplatform.partners.impl.facebook.payment

/**
 * Callback that FacebookPaymentModelBase.invoke calls with the decoded shop item id and
 * transaction id.
 */
interface IFacebookPaymentModelBase {
    fun receivePaymentTransaction(shopItemId: Long, transactionId: String)
}
