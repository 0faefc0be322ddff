/*
 * Mutable holder of an item count, zero by default; toString prints it in brackets.
 */
package projects.tanks.multiplatform.garage.models.item.countable

open class CountableItemCC {

	var count: Int = 0

	constructor()

	constructor(count: Int) {
		this.count = count
	}

	override fun toString(): String {
		var result = "CountableItemCC ["
		result += "count = " + count + " "
		result += "]"
		return result
	}
}
