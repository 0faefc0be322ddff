/*
 * Holds the countries offered for SMS payment; the lateinit list must be assigned before it is
 * read or toString is called, or access throws.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.sms

import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.Country

open class SMSPayModeCC {

	lateinit var countries: List<Country>

	constructor()

	constructor(countries: List<Country>) {
		this.countries = countries
	}

	override fun toString(): String {
		var result = "SMSPayModeCC ["
		result += "countries = " + countries + " "
		result += "]"
		return result
	}
}
