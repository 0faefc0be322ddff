/*
 * Holds one integer effect level, which EffectLevelModelBase registers as its constructor codec
 * type; toString prints it inside brackets.
 */
package projects.tanks.multiplatform.battlefield.models.effects.effectlevel

open class EffectLevelCC {
	var effectLevel : Int = 0

	constructor() : super()

	constructor(effectLevel : Int) : super() {
		this.effectLevel = effectLevel
	}

	override fun toString(): String{
		var result = "EffectLevelCC ["
		result += "effectLevel = " + effectLevel + " "
		result += "]"
		return result
	}
}
