/*
 * Wraps a list of FormatBattleInfo; after the empty constructor, modes must be assigned before it
 * is read or printed.
 */
package projects.tanks.multiplatform.tanksservices.model.formatbattle

open class FormatBattleOptionsCC {
  lateinit var modes: List<FormatBattleInfo>

  constructor() {
  }

  constructor(modes: List<FormatBattleInfo>) {
    this.modes = modes
  }

  public override fun toString(): String = "FormatBattleOptionsCC [" +
      "modes = $modes " +
      "]"
}
