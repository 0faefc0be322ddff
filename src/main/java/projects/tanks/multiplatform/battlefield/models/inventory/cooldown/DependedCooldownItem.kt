/*
 * Mutable pair of an item id and a cooldown duration, both zero unless the second constructor sets
 * them; toString prints both.
 */
package projects.tanks.multiplatform.battlefield.models.inventory.cooldown

open class DependedCooldownItem {

	var duration: Int = 0

	var id: Long = 0L

	constructor()

	constructor(duration: Int, id: Long) {
		this.duration = duration
		this.id = id
	}

	override fun toString(): String {
		var result = "DependedCooldownItem ["
		result += "duration = " + duration + " "
		result += "id = " + id + " "
		result += "]"
		return result
	}
}
