/*
 * Describes a payment request: whether it is a GET request, the target host and the list of
 * request variables. It can be built empty and filled in later, or set in one step through the
 * second constructor.
 */
package projects.tanks.multiplatform.panel.model.payment.types

import projects.tanks.multiplatform.panel.model.payment.modes.PaymentRequestVariable

open class PaymentRequestUrl {
    var getRequest: Boolean =                            false
    /**
     * Like parameters, this must be assigned before any read, including toString, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var host: kotlin.String
    lateinit var parameters: List<PaymentRequestVariable>

    constructor() {
    }

    constructor(
            getRequest: Boolean,
            host: kotlin.String,
            parameters: List<PaymentRequestVariable>) {
        this.getRequest = getRequest
        this.host = host
        this.parameters = parameters
    }

    override fun toString(): String {
        var res = "PaymentRequestUrl [";

        res += "getRequest = " + getRequest + " "
        res += "host = " + host + " "
        res += "parameters = " + this.parameters + " "

        res += "]";
        return res;
    }
}
