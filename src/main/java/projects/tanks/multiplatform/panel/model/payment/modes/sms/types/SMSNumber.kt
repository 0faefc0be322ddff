/*
 * Holds an SMS number as a string; it is lateinit, so reading it before assignment throws.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.sms.types

open class SMSNumber {

	lateinit var number: String

	constructor()

	constructor(number: String) {
		this.number = number
	}

	override fun toString(): String {
		var result = "SMSNumber ["
		result += "number = " + number + " "
		result += "]"
		return result
	}
}
