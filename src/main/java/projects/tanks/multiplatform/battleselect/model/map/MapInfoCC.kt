/*
 * Holds a map's constructor data: id, name, preview, player limit, rank range, supported modes and
 * themes. The no-argument constructor leaves every lateinit field unset, while the full
 * constructor fills all ten fields. toString reads each field, so it throws if any lateinit field
 * is still unset.
 */
package projects.tanks.multiplatform.battleselect.model.map

import alternativa.resources.types.ImageResource
import alternativa.types.zeroInt64
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.Range
import projects.tanks.multiplatform.battleservice.model.map.params.MapTheme

open class MapInfoCC() {
  lateinit var defaultTheme: MapTheme
  var enabled: Boolean = false
  /**
   * These four fields start at zero or false because primitive types cannot be lateinit.
   */
  var mapId: Long = zeroInt64
  lateinit var mapName: String
  var matchmakingMark: Boolean = false
  var maxPeople: Short = 0
  lateinit var preview: ImageResource
  lateinit var rankLimit: Range
  lateinit var supportedModes: List<BattleMode>
  lateinit var theme: MapTheme
  constructor(defaultTheme: MapTheme, enabled: Boolean, mapId: Long, mapName: String, matchmakingMark: Boolean, maxPeople: Short, preview: ImageResource, rankLimit: Range, supportedModes: List<BattleMode>, theme: MapTheme) : this() {
    this.defaultTheme = defaultTheme
    this.enabled = enabled
    this.mapId = mapId
    this.mapName = mapName
    this.matchmakingMark = matchmakingMark
    this.maxPeople = maxPeople
    this.preview = preview
    this.rankLimit = rankLimit
    this.supportedModes = supportedModes
    this.theme = theme
  }
  /**
   * Builds one line such as "MapInfoCC [defaultTheme = … enabled = false … ]", with a space after
   * each value, including the last.
   */
  override fun toString(): String {
    var res: String = "MapInfoCC ["
    res = res + "defaultTheme = " + defaultTheme + " "
    res = res + "enabled = " + enabled + " "
    res = res + "mapId = " + mapId + " "
    res = res + "mapName = " + mapName + " "
    res = res + "matchmakingMark = " + matchmakingMark + " "
    res = res + "maxPeople = " + maxPeople + " "
    res = res + "preview = " + preview + " "
    res = res + "rankLimit = " + rankLimit + " "
    res = res + "supportedModes = " + supportedModes + " "
    res = res + "theme = " + theme + " "
    res = res + "]"
    return res
  }
}
