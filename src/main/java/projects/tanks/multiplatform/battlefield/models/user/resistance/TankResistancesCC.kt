/*
 * Holds the list of TankResistance entries. toString throws if the no-argument constructor left
 * the list unset.
 */
package projects.tanks.multiplatform.battlefield.models.user.resistance

open class TankResistancesCC {

	 lateinit var resistances: List<TankResistance>;

	constructor();
	constructor(resistances: List<TankResistance>) {
		this.resistances = resistances;
	}

	override fun toString(): String { 
		var result = "TankResistancesCC ["
		result += "resistances = " + resistances + " "
		result += "]"
		return result
	}

}
