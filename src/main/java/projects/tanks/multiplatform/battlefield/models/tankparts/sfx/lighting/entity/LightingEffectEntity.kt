/*
 * Names one lighting effect and holds its list of light items. Both are lateinit, so objects made
 * with the no-argument constructor need both assigned before use.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity

class LightingEffectEntity {

	lateinit var effectName: String

	lateinit var items: List<LightEffectItem>

	constructor(){}

	constructor(effectName: String, items: List<LightEffectItem>) {
		this.effectName = effectName
		this.items = items
	}

	/**
	 * The list prints through its own toString, which calls each item's toString.
	 */
	override fun toString(): String {
		var output = ""
		output += "LightingEffectEntity ["
		output += "effectName = " + effectName + " "
		output += "items = " + items + " "
		output += "]"
		return output
	}
}
