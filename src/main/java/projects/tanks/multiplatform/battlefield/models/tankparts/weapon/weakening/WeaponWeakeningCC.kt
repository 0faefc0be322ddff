/*
 * Holds three mutable float settings, each defaulting to zero, and renders them as a single debug
 * string.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.weakening

class WeaponWeakeningCC(
		var maximumDamageRadius:Float = 0f,
		var minimumDamagePercent:Float = 0f,
		var minimumDamageRadius:Float = 0f
) {
  /**
   * Each field is appended as name = value followed by a space, so with defaults the text ends
   * "minimumDamageRadius = 0.0 ]".
   */
  override fun toString():String {
    var res = "WeaponWeakeningCC [" 
    res += "maximumDamageRadius = $maximumDamageRadius "
    res += "minimumDamagePercent = $minimumDamagePercent "
    res += "minimumDamageRadius = $minimumDamageRadius "
    res += "]"
    return res
  }
}
