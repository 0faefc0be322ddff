/*
 * Value object that pairs a variable name with its value. Both fields are lateinit and stay unset
 * until they are assigned.
 */
package projects.tanks.multiplatform.panel.model.payment.modes

open class PaymentRequestVariable () {

    constructor(
        value: String,
        variable: String
    ) : this() {

        this.value = value
        this.variable = variable
    }

    lateinit var value: String

    lateinit var variable: String

    override fun toString(): String {
        return "PaymentRequestVariable [value = ${value} variable = ${variable} ]"
    }
}
