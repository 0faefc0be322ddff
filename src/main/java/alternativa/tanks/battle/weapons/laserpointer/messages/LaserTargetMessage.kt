/*
 * Entity message holding a target BattleEntity and a Vector3 point, both fixed at construction and
 * read through getters.
 */
package alternativa.tanks.battle.weapons.laserpointer.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class LaserTargetMessage(target: BattleEntity, targetLocalPoint: Vector3) : EntityMessage {

    private val _target = target
    val target: BattleEntity get() = _target

    /**
     * The given Vector3 is stored as passed, with no copy made here.
     */
    private val _targetLocalPoint = targetLocalPoint
    val targetLocalPoint: Vector3 get() = _targetLocalPoint

}
