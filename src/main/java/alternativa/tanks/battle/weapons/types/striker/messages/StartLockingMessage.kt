/*
 * Entity message with a reassignable target id, a global lock point and an isNewTarget flag.
 */
package alternativa.tanks.battle.weapons.types.striker.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class StartLockingMessage(var targetId: Long, val globalLockPoint: Vector3, val isNewTarget: Boolean) : EntityMessage
