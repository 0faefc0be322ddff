/*
 * Mutable holder describing one battle: its id, map, mode and range, plus flags for group, private
 * and pro play, with a text dump of every field.
 */
package projects.tanks.multiplatform.tanksservices.types.battle

import alternativa.types.getZeroInt64
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.Range

open class BattleInfoData {
  var battleId: Long = getZeroInt64()

  var inGroup: Boolean = false

  var mapName: String? = null

  var mode: BattleMode? = null

  var privateBattle: Boolean = false

  var proBattle: Boolean = false

  var range: Range? = null

  /**
   * Leaves battleId at the getZeroInt64 value, the nullable fields null and the flags false, so
   * callers can fill them through the setters afterward.
   */
  constructor() {
  }

  constructor(
    battleId: Long,
    inGroup: Boolean,
    mapName: String?,
    mode: BattleMode?,
    privateBattle: Boolean,
    proBattle: Boolean,
    range: Range?
  ) {
    this.battleId = battleId
    this.inGroup = inGroup
    this.mapName = mapName
    this.mode = mode
    this.privateBattle = privateBattle
    this.proBattle = proBattle
    this.range = range
  }

  /**
   * Produces text such as "BattleInfoData [battleId = 5 inGroup = false mapName = null ... ]".
   * Null fields print as "null", and every value is followed by a space before the closing
   * bracket.
   */
  override fun toString(): String {
    var _StringBuilder_: String = "BattleInfoData [" ?: ""
    _StringBuilder_ += "battleId = " + battleId + " "
    _StringBuilder_ += "inGroup = " + inGroup + " "
    _StringBuilder_ += "mapName = " + mapName + " "
    _StringBuilder_ += "mode = " + mode + " "
    _StringBuilder_ += "privateBattle = " + privateBattle + " "
    _StringBuilder_ += "proBattle = " + proBattle + " "
    _StringBuilder_ += "range = " + range + " "
    _StringBuilder_ += "]"
    return _StringBuilder_ ?: ""
  }
}
