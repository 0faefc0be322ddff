/*
 * Entity message carrying only a global lock point as a Vector3.
 */
package alternativa.tanks.battle.weapons.types.striker.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class UpdateLockMessage(val globalLockPoint: Vector3) : EntityMessage
