/*
 * Holds a country id string; it is lateinit, so reading it before assignment throws.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.sms.types

open class Country {

	lateinit var id: String

	constructor()

	constructor(id: String) {
		this.id = id
	}

	override fun toString(): String {
		var result = "Country ["
		result += "id = " + id + " "
		result += "]"
		return result
	}
}
