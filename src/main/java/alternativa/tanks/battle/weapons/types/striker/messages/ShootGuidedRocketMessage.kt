/*
 * Entity message naming a target by its Long id, together with a local lock point.
 */
package alternativa.tanks.battle.weapons.types.striker.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class ShootGuidedRocketMessage(
    val targetId: Long,
    val localLockPoint: Vector3
) : EntityMessage
