/*
 * Describes a flag's flight as an integer time counter, a falling flag and a list of FlagFlyPoint
 * samples. After the empty constructor, points is unassigned, so toString throws until it is set.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag

open class ClientFlagFlyingData {
  var currentTime: Int = 0
  var falling: Boolean = false
  lateinit var points: List<FlagFlyPoint>

  constructor() {
  }

  constructor(currentTime: Int, falling: Boolean, points: List<FlagFlyPoint>) {
    this.currentTime = currentTime
    this.falling = falling
    this.points = points
  }

  override fun toString(): String {
    return buildString {
      append("ClientFlagFlyingData [")
      append("currentTime = $currentTime ")
      append("falling = $falling ")
      append("points = $points ")
      append("]")
    }
  }
}
