/*
 * Stores one sample of a flag's flight: a FlyingMode, a Vector3 position, a rotation held as four
 * doubles (w, x, y, z) and an integer time.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag

import alternativa.math.Vector3

open class FlagFlyPoint {
  lateinit var mode: FlyingMode
  lateinit var position: Vector3
  var rotation_w: Double = 0.0
  var rotation_x: Double = 0.0
  var rotation_y: Double = 0.0
  var rotation_z: Double = 0.0
  var time: Int = 0

  /**
   * mode and position stay unassigned here, so toString throws
   * UninitializedPropertyAccessException until both are set; the rotation fields and time start at
   * zero.
   */
  constructor() {
  }

  constructor(mode: FlyingMode, position: Vector3, rotation_w: Double, rotation_x: Double, rotation_y: Double, rotation_z: Double, time: Int) {
    this.mode = mode
    this.position = position
    this.rotation_w = rotation_w
    this.rotation_x = rotation_x
    this.rotation_y = rotation_y
    this.rotation_z = rotation_z
    this.time = time
  }

  override fun toString(): String {
    return buildString {
      append("FlagFlyPoint [")
      append("mode = $mode ")
      append("position = $position ")
      append("rotation_w = $rotation_w ")
      append("rotation_x = $rotation_x ")
      append("rotation_y = $rotation_y ")
      append("rotation_z = $rotation_z ")
      append("time = $time ")
      append("]")
    }
  }
}
