package alternativa.tanks.models.weapons.targeting.priority.targeting

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator

/**
 * Ranks targets with the game mode's common evaluator, distances measured against the weapon's
 * full-damage distance and angles against its auto-aiming angle.
 */
open class CommonTargetPriorityCalculator(
        private val fullDamageDistance: Float,
        private val maxAngle: Float,
        private val commonTargetEvaluator: CommonTargetEvaluator
) : TargetPriorityCalculator {

    override fun getTargetPriority(target: BattleEntity, distance: Float, angle: Float): Float =
            commonTargetEvaluator.getTargetPriority(target, distance, angle, fullDamageDistance, maxAngle)
}
