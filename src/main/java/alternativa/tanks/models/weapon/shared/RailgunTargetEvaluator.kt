package alternativa.tanks.models.weapon.shared

import alternativa.tanks.entity.BattleEntity

/**
 * How much a penetrating shot gains by passing through a tank; 0 means it is not a target.
 */
interface RailgunTargetEvaluator {
    fun getHitEfficiency(target: BattleEntity): Float
}
