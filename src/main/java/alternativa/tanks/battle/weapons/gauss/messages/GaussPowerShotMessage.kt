/*
 * An entity message holding a shot direction, a target entity, and one lock point given in both
 * local and global coordinates.
 */
package alternativa.tanks.battle.weapons.gauss.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class GaussPowerShotMessage(
        val direction: Vector3,
        val target: BattleEntity,
        val localLockPoint: Vector3,
        val globalLockPoint: Vector3
) : EntityMessage
