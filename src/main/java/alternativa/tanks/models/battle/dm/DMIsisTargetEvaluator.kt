/*
 * Gives every deathmatch target the same Isis priority of 1, whatever its state.
 */
package alternativa.tanks.models.battle.dm

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.shared.IsisTargetEvaluator

class DMIsisTargetEvaluator : IsisTargetEvaluator {
    override fun getTargetPriority(target: BattleEntity): Float = 1f
}
