/*
 * Holds the armor's maximum health as constructor data for the armor model, with 0 as the default
 * when built without arguments.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.simple

open class SimpleArmorCC() {

	var maxHealth: Int = 0

	constructor(maxHealth: Int) : this() {
		this.maxHealth = maxHealth
	}

	/**
	 * For maxHealth 100 this returns "SimpleArmorCC [maxHealth = 100 ]", with a space before the
	 * closing bracket.
	 */
	override fun toString(): String {
		var str = "SimpleArmorCC ["
		str += "maxHealth = " + maxHealth + " "
		str += "]"
		return str
	}
}
