/*
 * Holds an SMS operator's integer id, zero by default; toString prints it.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.sms.types

open class SMSOperator {

	var id: Int = 0

	constructor()

	constructor(id: Int) {
		this.id = id
	}

	override fun toString(): String {
		var result = "SMSOperator ["
		result += "id = " + id + " "
		result += "]"
		return result
	}
}
