/*
 * Carries four Long ids for coloring, drone, hull and weapon, each zeroInt64 until assigned.
 */
package projects.tanks.multiplatform.battlefield.models.user.configuration

import alternativa.types.zeroInt64

class TankConfigurationCC() {
  var coloringId:Long = zeroInt64
  var droneId:Long = zeroInt64
  var hullId:Long = zeroInt64
  var weaponId:Long = zeroInt64

  constructor(coloringId:Long, droneId:Long, hullId:Long, weaponId:Long):this() {
    this.coloringId = coloringId
    this.droneId = droneId
    this.hullId = hullId
    this.weaponId = weaponId
  }

  /**
   * For example, ids 1, 2, 3 and 4 give "TankConfigurationCC [coloringId = 1 droneId = 2 hullId =
   * 3 weaponId = 4 ]", with a space before the bracket.
   */
  override fun toString(): String {
    var result:String = "TankConfigurationCC ["
    result += "coloringId = " + coloringId + " "
    result += "droneId = " + droneId + " "
    result += "hullId = " + hullId + " "
    result += "weaponId = " + weaponId + " "
    result += "]"
    return result
  }
}
