package alternativa.tanks.models.weapons.targeting.priority.targeting

import alternativa.tanks.entity.BattleEntity

/**
 * The priority of hitting target at distance along a direction angle away from the barrel; 0 for
 * a tank that is not a target.
 */
interface TargetPriorityCalculator {
    fun getTargetPriority(target: BattleEntity, distance: Float, angle: Float): Float
}
