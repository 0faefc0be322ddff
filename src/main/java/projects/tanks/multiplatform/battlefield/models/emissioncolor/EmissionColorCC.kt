/*
 * A data holder for one colour integer and two nullable integers, all printed by toString; the
 * empty constructor starts every field at 0, not null.
 */
package projects.tanks.multiplatform.battlefield.models.emissioncolor

open class EmissionColorCC {
  var emissionColor: Int = 0
  var emissionColorBlue: Int?
  var emissionColorRed: Int?

  constructor() {
    emissionColorBlue = 0
    // This chained assignment copies blue's value into red, so both start at 0 rather than null.
    emissionColorRed = emissionColorBlue
  }

  constructor(emissionColor: Int, emissionColorBlue: Int?, emissionColorRed: Int?) {
    this.emissionColor = emissionColor
    this.emissionColorBlue = emissionColorBlue
    this.emissionColorRed = emissionColorRed
  }

  public override fun toString(): String = "EmissionColorCC [" +
      "emissionColor = $emissionColor " +
      "emissionColorBlue = $emissionColorBlue " +
      "emissionColorRed = $emissionColorRed " +
      "]"
}
