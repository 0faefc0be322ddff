/*
 * Holds one battle quest: its condition kind, target value, id and current progress, with a
 * readable form for logs.
 */
package projects.tanks.multiplatform.battlefield.models.battlequest

open class BattleQuestInfo {

  /**
   * Reading this before it is set, including through toString, throws.
   */
  lateinit var conditionType: BattleQuestCondition

  var conditionValue: Int = 0

  var id: Long = 0

  var progress: Int = 0



  /**
   * Leaves conditionType unset, so it must be assigned before use.
   */
  constructor() {
  }



  constructor( conditionType: BattleQuestCondition, conditionValue: Int, id: Long, progress: Int ) {
    this.conditionType = conditionType
    this.conditionValue = conditionValue
    this.id = id
    this.progress = progress
  }



  override fun toString(): String {
    var res = "BattleQuestInfo ["
    res += "conditionType = " + this.conditionType + " "
    res += "conditionValue = " + this.conditionValue + " "
    res += "id = " + this.id + " "
    res += "progress = " + this.progress + " "
    res += "]"
    return res
  }
}
