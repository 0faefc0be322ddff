/*
 * Gate2Shop payment data with no fields; toString prints only its name.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.gate2shop

open class Gate2ShopPaymentCC {

	constructor()

	override fun toString(): String {
		var result = "Gate2ShopPaymentCC ["
		result += "]"
		return result
	}
}
