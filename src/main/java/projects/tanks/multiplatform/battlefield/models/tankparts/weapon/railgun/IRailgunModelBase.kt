/*
 * Lists the four server-sent railgun calls that RailgunModelBase decodes and hands to its
 * subclass; fire's hit point and lists may be null.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun

import alternativa.client.type.IGameObject
import alternativa.math.Vector3

interface IRailgunModelBase {
  fun fire(shooter: IGameObject, staticHitPoint: Vector3?, targets: List<IGameObject?>?, targetHitPoints: List<Vector3>?)
  fun fireDummy(shooter: IGameObject)
  fun immediateReload()
  fun startCharging(shooter: IGameObject)
}
