/*
 * Holds seven mutable artillery settings, six floats plus the Int speedsCount, each defaulting to
 * zero, and prints them for debugging.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery

class ArtilleryCC(
		var chargingTime:Float = 0f,
		var initialTurretAngle:Float = 0f,
		var maxShellSpeed:Float = 0f,
		var minShellSpeed:Float = 0f,
		var shellGravityCoef:Float = 0f,
		var shellRadius:Float = 0f,
		var speedsCount:Int = 0
) {
  /**
   * Fields appear in declaration order, each as name = value followed by a space, for example
   * "speedsCount = 0 ]" at the end.
   */
  override fun toString():String {
    var res = "ArtilleryCC [" 
    res += "chargingTime = $chargingTime "
    res += "initialTurretAngle = $initialTurretAngle "
    res += "maxShellSpeed = $maxShellSpeed "
    res += "minShellSpeed = $minShellSpeed "
    res += "shellGravityCoef = $shellGravityCoef "
    res += "shellRadius = $shellRadius "
    res += "speedsCount = $speedsCount "
    res += "]"
    return res
  }
}
