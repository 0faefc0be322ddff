/*
 * Holds the railgun's constructor data, a charging time and a weakening coefficient, both zero by
 * default, plus a readable string form.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun

class RailgunCC(
  var chargingTimeMsec: Int = 0,
  var weakeningCoeff: Float = 0f
) {
  override fun toString(): String {
        var result = "RailgunCC ["
        result += "chargingTimeMsec = $chargingTimeMsec ";
        result += "weakeningCoeff = $weakeningCoeff ";
        result += "]"
        return result
    }
}
