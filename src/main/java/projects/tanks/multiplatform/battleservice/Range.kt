/*
 * Mutable min-max pair of ints, zero by default; the constructor takes max before min.
 */
package projects.tanks.multiplatform.battleservice

open class Range {

	var max: Int = 0

	var min: Int = 0

	constructor()

	constructor(max: Int, min: Int) {
		this.max = max
		this.min = min
	}

	override fun toString(): String {
		var result = "Range ["
		result += "max = " + max + " "
		result += "min = " + min + " "
		result += "]"
		return result
	}
}
