/*
 * Ranks rocket launcher targets by the common distance and angle priority. It adds a fixed bonus
 * of 900 to the entity stored in preferredTarget, so that target outranks others whose base
 * priorities are within 900 of its own.
 */
package alternativa.tanks.models.weapon.rocketlauncher.weapon.salvo

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import alternativa.tanks.models.weapons.targeting.priority.targeting.CommonTargetPriorityCalculator

class RocketLauncherPriorityCalculator(
        fullDamageDistance: Float,
        maxAngle: Float,
        commonTargetEvaluator: CommonTargetEvaluator

) : CommonTargetPriorityCalculator(fullDamageDistance, maxAngle, commonTargetEvaluator) {

    var preferredTarget: BattleEntity? = null

    override fun getTargetPriority(target: BattleEntity, distance: Float, angle: Float): Float {
        return super.getTargetPriority(target, distance, angle) + calculateBonusForLastTarget(target)
    }

    private fun calculateBonusForLastTarget(tank: BattleEntity): Float {
        // Compared with equality. While preferredTarget is null, no non-null target matches, so no
        // entity gets the bonus.
        return if (tank == preferredTarget) CURRENT_TARGET_BONUS else 0f
    }

    companion object {
        private const val CURRENT_TARGET_BONUS = 900f
    }
}
