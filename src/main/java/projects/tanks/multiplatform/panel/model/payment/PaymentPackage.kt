/*
 * Payment package with no fields; toString prints only its name in brackets.
 */
package projects.tanks.multiplatform.panel.model.payment

open class PaymentPackage {

	constructor()

	override fun toString(): String {
		var result = "PaymentPackage ["
		result += "]"
		return result
	}
}
