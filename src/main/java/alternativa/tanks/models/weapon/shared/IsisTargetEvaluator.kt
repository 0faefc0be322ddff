package alternativa.tanks.models.weapon.shared

import alternativa.tanks.entity.BattleEntity

/**
 * Ranks a tank the isis beam may lock on (to heal or to damage); 0 means it is not a target.
 */
interface IsisTargetEvaluator {
    fun getTargetPriority(target: BattleEntity): Float
}
