/*
 * Holds one flag's client-side snapshot: its id, an optional position and carrier id, a FlagState,
 * and a ClientFlagFlyingData describing its fall. Callers either pass all five values to the full
 * constructor, or use the empty constructor and assign the fields afterwards.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag

import alternativa.math.Vector3
import alternativa.types.getZeroInt64

open class ClientFlag {
  /**
   * The type is nullable, yet the default comes from getZeroInt64() rather than null.
   */
  var flagCarrierId: Long? = getZeroInt64()
  lateinit var fallingData: ClientFlagFlyingData
  var flagId: Int = 0
  var flagPosition: Vector3? = null
  lateinit var state: FlagState

  /**
   * Leaves fallingData and state unassigned, so reading them or calling toString throws
   * UninitializedPropertyAccessException until both are set.
   */
  constructor() {
  }

  constructor(fallingData: ClientFlagFlyingData, flagCarrierId: Long?, flagId: Int, flagPosition: Vector3?, state: FlagState) {
    this.fallingData = fallingData
    this.flagCarrierId = flagCarrierId
    this.flagId = flagId
    this.flagPosition = flagPosition
    this.state = state
  }

  override fun toString(): String {
    return buildString {
      append("ClientFlag [")
      append("fallingData = $fallingData ")
      append("flagCarrierId = $flagCarrierId ")
      append("flagId = $flagId ")
      append("flagPosition = $flagPosition ")
      append("state = $state ")
      append("]")
    }
  }
}
