package alternativa.tanks.models.weapons.targeting.priority.targeting

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import alternativa.tanks.models.weapon.shared.RailgunTargetEvaluator

/**
 * Ranks the tanks a penetrating shot passes through: the common priority, with no weakening by
 * distance, scaled by the game mode's hit efficiency (0 for a tank the shot must not count).
 */
class PenetratingTargetPriorityCalculator(
        private val commonTargetEvaluator: CommonTargetEvaluator,
        private val railgunTargetEvaluator: RailgunTargetEvaluator,
        private val maxAngle: Float
) : TargetPriorityCalculator {

    override fun getTargetPriority(target: BattleEntity, distance: Float, angle: Float): Float {
        val efficiency = railgunTargetEvaluator.getHitEfficiency(target)
        if (efficiency == 0f) return 0f
        return efficiency * commonTargetEvaluator.getTargetPriority(target, distance, angle, NO_WEAKENING_DISTANCE, maxAngle)
    }

    companion object {
        private const val NO_WEAKENING_DISTANCE = 10000000000f
    }
}
