/*
 * Holds a uid length value, zero by default; toString prints it in brackets.
 */
package projects.tanks.multiplatform.tanksservices.model.uidcheck

open class UidCheckCC {

	var length: Int = 0

	constructor()

	constructor(length: Int) {
		this.length = length
	}

	override fun toString(): String {
		var result = "UidCheckCC ["
		result += "length = " + length + " "
		result += "]"
		return result
	}
}
