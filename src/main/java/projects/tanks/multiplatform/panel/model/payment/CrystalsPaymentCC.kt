/*
 * Payment data class with no fields; toString prints only its name in brackets.
 */
package projects.tanks.multiplatform.panel.model.payment

open class CrystalsPaymentCC {

	constructor()

	override fun toString(): String {
		var result = "CrystalsPaymentCC ["
		result += "]"
		return result
	}
}
