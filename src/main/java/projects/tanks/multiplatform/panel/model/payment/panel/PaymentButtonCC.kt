/*
 * Mutable payment-button data: a full-payment flag and an optional request URL, defaulting to
 * false and null.
 */
package projects.tanks.multiplatform.panel.model.payment.panel

import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

open class PaymentButtonCC(
     var enabledFullPayment: Boolean = false,
     var paymentUrl: PaymentRequestUrl? = null
) {
    /**
     * With the defaults this returns "PaymentButtonCC [enabledFullPayment = false paymentUrl =
     * null ]".
     */
    override fun toString(): String {
        var res = "PaymentButtonCC [";

        res += "enabledFullPayment = " + enabledFullPayment + " "
        res += "paymentUrl = " + paymentUrl + " "

        res += "]";
        return res;
    }
}
