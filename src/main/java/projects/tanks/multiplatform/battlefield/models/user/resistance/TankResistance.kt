/*
 * Pairs a signed byte percentage with the item property it applies to, and toString prints both
 * fields.
 */
package projects.tanks.multiplatform.battlefield.models.user.resistance

import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

open class TankResistance {

	var resistanceInPercent: Byte = (0).toByte();
	lateinit var resistanceProperty: ItemProperty;

	constructor();
	constructor(resistanceInPercent: Byte, resistanceProperty: ItemProperty ) {
		this.resistanceInPercent = resistanceInPercent;
		this.resistanceProperty = resistanceProperty;
	}

	override fun toString(): String { 
		var result = "TankResistance ["
		result += "resistanceInPercent = " + resistanceInPercent + " "
		// Reading this lateinit property throws if the no-argument constructor was used and the
		// property was never assigned.
		result += "resistanceProperty = " + resistanceProperty + " "
		result += "]"
		return result
	}

}
