/*
 * Entity message describing a guided rocket to create: shell id, barrel index, direction, a
 * reassignable target and a local lock point.
 */
package alternativa.tanks.battle.weapons.types.striker.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class CreateGuidedRocketMessage(
    val shellId: Int,
    val barrelIndex: Byte,
    val direction: Vector3,
    var target: BattleEntity,
    val localLockPoint: Vector3
) : EntityMessage
