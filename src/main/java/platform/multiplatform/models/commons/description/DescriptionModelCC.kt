/*
 * Mutable holder of an optional name and description, built empty or filled; toString prints both
 * fields, a null one as "null".
 */
package platform.multiplatform.models.commons.description

open class DescriptionModelCC {

	var description: String? = null

	var name: String? = null

	constructor()

	constructor(description: String?, name: String?) {
		this.description = description
		this.name = name
	}

	override fun toString(): String {
		var result = "DescriptionModelCC ["
		result += "description = " + description + " "
		result += "name = " + name + " "
		result += "]"
		return result
	}
}
