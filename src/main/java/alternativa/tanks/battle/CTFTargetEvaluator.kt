package alternativa.tanks.battle

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.flag.CommonFlag

/**
 * A target evaluator of a flag battle; it is told who carries each flag.
 */
interface CTFTargetEvaluator : TeamDMTargetEvaluator {
    fun setFlagCarrier(flag: CommonFlag, carrier: BattleEntity?)
}
