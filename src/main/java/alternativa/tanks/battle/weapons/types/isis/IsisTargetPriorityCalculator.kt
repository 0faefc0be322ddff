package alternativa.tanks.battle.weapons.types.isis

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import alternativa.tanks.models.weapon.shared.IsisTargetEvaluator
import alternativa.tanks.models.weapons.targeting.priority.targeting.TargetPriorityCalculator
import kotlin.math.abs

/**
 * Ranks the tanks the isis beam can reach (within radius and coneAngle of the barrel): first by
 * the game mode's isis category (a damaged team mate before an enemy before a healthy team mate),
 * then, within a category, the current target first and the nearest, most central one next.
 */
class IsisTargetPriorityCalculator(
        private val radius: Float,
        private val coneAngle: Float,
        @Suppress("unused") private val commonTargetEvaluator: CommonTargetEvaluator,
        private val isisTargetEvaluator: IsisTargetEvaluator
) : TargetPriorityCalculator {

    var currentTarget: BattleEntity? = null

    override fun getTargetPriority(target: BattleEntity, distance: Float, angle: Float): Float {
        if (distance > radius || abs(angle) > coneAngle) return 0f
        val category = isisTargetEvaluator.getTargetPriority(target)
        if (category <= 0f) return 0f
        val closeness = 1f - DISTANCE_WEIGHT * distance / radius - (1f - DISTANCE_WEIGHT) * abs(angle) / coneAngle
        val currentBonus = if (target == currentTarget) CURRENT_TARGET_BONUS else 0f
        return category * CATEGORY_STEP + currentBonus + closeness
    }

    companion object {
        private const val DISTANCE_WEIGHT = 0.65f
        private const val CATEGORY_STEP = 10f
        private const val CURRENT_TARGET_BONUS = 5f
    }
}
