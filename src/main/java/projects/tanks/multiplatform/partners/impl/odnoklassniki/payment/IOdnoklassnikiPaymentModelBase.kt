/*
 * Callback that OdnoklassnikiPaymentModelBase.invoke calls after decoding a payment-transaction
 * message.
 */
package projects.tanks.multiplatform.partners.impl.odnoklassniki.payment

interface IOdnoklassnikiPaymentModelBase {

    /**
     * The arguments arrive in decode order: shopOrderId, description, then price.
     */
    fun receivePaymentTransaction(
        @Suppress("UNUSED_PARAMETER") shopOrderId: String,
        @Suppress("UNUSED_PARAMETER") description: String,
        @Suppress("UNUSED_PARAMETER") price: String
    )


}
