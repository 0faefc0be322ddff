/*
 * A data holder for a single boolean that is false unless set through the one-argument
 * constructor, with a toString listing it.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shot.criticalhit.personal

open class CriticalHitCC {
  var preparingCritEnabled: Boolean

  constructor() {
    preparingCritEnabled = false
  }

  constructor(preparingCritEnabled: Boolean) {
    this.preparingCritEnabled = preparingCritEnabled
  }

  public override fun toString(): String = "CriticalHitCC [" +
      "preparingCritEnabled = $preparingCritEnabled " +
      "]"
}
