/*
 * Wraps the list of lighting effects. Its toString nests each effect's and each item's output, so
 * every lateinit field in that chain must be set first.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity

class LightingSFXEntity {

	lateinit var effects: List<LightingEffectEntity>

	constructor(){}

	constructor(effects: List<LightingEffectEntity>) {
		this.effects = effects
	}

	override fun toString(): String {
		var output = ""
		output += "LightingSFXEntity ["
		output += "effects = " + effects + " "
		output += "]"
		return output
	}
}
