/*
 * Declares the flag-event callbacks that PointBasedBattleModelBase.invoke decodes from incoming
 * buffers and calls on itself, so an implementing subclass receives flag ids, point ids and tank
 * ids as plain arguments.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased

import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlagFlyingData

public interface IPointBasedBattleModelBase {
  public fun dropFlag(flagId: Int, position: Vector3)

  public fun dropFlyingFlag(id: Int, pointId: Int, fallingData: ClientFlagFlyingData)

  public fun exileFlag(id: Int)

  public fun flagDelivered(flagId: Int, baseId: Int, delivererTankId: Long)

  public fun flagTaken(flagId: Int, tankId: Long)

  /**
   * The tank may be null because its codec is built as nullable.
   */
  public fun returnFlagToBase(flagId: Int, tank: IGameObject?)

  public fun throwFlyingFlag(id: Int, clientFlagFlyingData: ClientFlagFlyingData)
}
