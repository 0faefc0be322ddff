/*
 * Entity message for a newly chosen target that carries its heal or damage mode and a hit point
 * stored as a local vector.
 */
package alternativa.tanks.battle.weapons.types.isis.messages

import alternativa.math.Vector3
import alternativa.tanks.battle.weapons.types.isis.components.IsisActiveState
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class NewTargetMessage(
        val target: BattleEntity,
        val activeState: IsisActiveState,
        val localHitPoint: Vector3
) : EntityMessage
