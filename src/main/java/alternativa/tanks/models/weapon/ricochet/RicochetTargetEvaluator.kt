package alternativa.tanks.models.weapon.ricochet

import alternativa.tanks.entity.BattleEntity

/**
 * Ranks a tank reached by a ricocheting aiming ray; 0 means it is not a target.
 */
interface RicochetTargetEvaluator {
    fun getTargetPriority(target: BattleEntity, ricochetCount: Int, distanceToTarget: Float, maxDistance: Float,
                          shootingAngle: Float, maxAngle: Float): Float
}
