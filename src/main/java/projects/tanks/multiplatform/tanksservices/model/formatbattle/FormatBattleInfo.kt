/*
 * A data holder for one entry of FormatBattleOptionsCC.modes: an index, a mode string, an optional
 * name and two BattleOption lists, all printed by toString.
 */
package projects.tanks.multiplatform.tanksservices.model.formatbattle

import projects.tanks.multiplatform.battleservice.model.formatsbattle.equipmentconstraints.BattleOption

open class FormatBattleInfo {
  lateinit var mode: String

  lateinit var optionsDefaults: List<BattleOption>

  lateinit var optionsToShow: List<BattleOption>

  var index: Int

  var name: String?

  constructor() {
    index = 0
    name = null
  }

  constructor(index: Int, mode: String, name: String?, optionsDefaults: List<BattleOption>, optionsToShow: List<BattleOption>) {
    this.index = index
    this.mode = mode
    this.name = name
    this.optionsDefaults = optionsDefaults
    this.optionsToShow = optionsToShow
  }

  public override fun toString(): String = "FormatBattleInfo [" +
      "index = $index " +
      "mode = $mode " +
      "name = $name " +
      "optionsDefaults = $optionsDefaults " +
      "optionsToShow = $optionsToShow " +
      "]"
}
