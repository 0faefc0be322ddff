/*
 * Constructor data holding the remaining abonement time in seconds, defaulting to zero.
 */
package projects.tanks.multiplatform.tanksservices.model.proabonementnotifier

class ProAbonementNotifierCC(
abonementRemainingTimeInSec: Int = 0) {
  public var abonementRemainingTimeInSec: Int = 0
  init {
    this.abonementRemainingTimeInSec = abonementRemainingTimeInSec
  }
  override fun toString(): String {
    var result = "ProAbonementNotifierCC [";
    // For 90 this yields "ProAbonementNotifierCC [abonementRemainingTimeInSec = 90 ]", with a
    // space before the closing bracket.
    result += "abonementRemainingTimeInSec = " + this.abonementRemainingTimeInSec + " ";
    return result + "]"
  }
}
