/*
 * Holds the downward and upward vertical angle values, both defaulting to zero, and prints them on
 * one line.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals

class VerticalAnglesCC(
  var angleDown: Float=0.0f,
  var angleUp: Float=0.0f
) {
  override fun toString(): String {
    var result = "VerticalAnglesCC ["
    result += "angleDown = ${angleDown} "
    result += "angleUp = ${angleUp} "
    result += "]"
    return result
  }

}
