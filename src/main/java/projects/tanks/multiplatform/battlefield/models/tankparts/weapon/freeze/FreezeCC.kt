/*
 * Holds a cone angle and a range for a damage area, both zero by default; toString prints them
 * inside brackets.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.freeze

open class FreezeCC (

	var damageAreaConeAngle:Float = 0f,

	var damageAreaRange:Float = 0f

) {
 override fun toString():String {
		var s = "FreezeCC ["
			s += "damageAreaConeAngle = " + this.damageAreaConeAngle + " "
			s += "damageAreaRange = " + this.damageAreaRange + " "
			s += "]"
		return s
	}
}
