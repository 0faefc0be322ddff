/*
 * Mutable record of one light setting: the start and end of its attenuation, a color string, an
 * intensity and a time value. The no-argument constructor leaves color unset, so reading color or
 * calling toString before it is assigned throws.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity

class LightEffectItem {

	var attenuationBegin: Float = 0F

	var attenuationEnd: Float = 0F

	lateinit var color: String

	var intensity: Float = 0F

	var time: Int = 0

	constructor(){}

	constructor(attenuationBegin: Float, attenuationEnd: Float, color: String, intensity: Float, time: Int) {
		this.attenuationBegin = attenuationBegin
		this.attenuationEnd = attenuationEnd
		this.color = color
		this.intensity = intensity
		this.time = time
	}

	/**
	 * Joins all five fields in declaration order, each followed by a space.
	 */
	override fun toString(): String {
		var output = ""
		output += "LightEffectItem ["
		output += "attenuationBegin = " + attenuationBegin + " "
		output += "attenuationEnd = " + attenuationEnd + " "
		output += "color = " + color + " "
		output += "intensity = " + intensity + " "
		output += "time = " + time + " "
		output += "]"
		return output
	}
}
