/*
 * Braintree payment data with no fields; toString prints only its name.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.braintree

open class BraintreePaymentCC {

	constructor()

	override fun toString(): String {
		var result = "BraintreePaymentCC ["
		result += "]"
		return result
	}
}
