package alternativa.tanks.models.weapons.targeting.priority

import alternativa.physics.collision.types.RayHit
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapons.targeting.priority.targeting.TargetPriorityCalculator

/**
 * The priority of a direction from the tanks its ray hits: each tank's priority, the n-th tank
 * along the ray weighted by weakeningCoeff to the power n (a penetrating shot loses strength in
 * every tank it passes). The ray ends at the first hit that is not a tank.
 */
class TargetingDirectionPriorityCalculator(
        private val targetPriorityCalculator: TargetPriorityCalculator,
        private val weakeningCoeff: Float = 1f
) {

    fun getTargetPriority(target: BattleEntity, distance: Float, angle: Float): Float =
            targetPriorityCalculator.getTargetPriority(target, distance, angle)

    fun getPriorityForRayHits(angle: Float, rayHits: List<RayHit>): Float {
        var priority = 0f
        var weight = 1f
        for (rayHit in rayHits) {
            val target = rayHit.shape.body.tank as? BattleEntity ?: break
            priority += weight * targetPriorityCalculator.getTargetPriority(target, rayHit.t, angle)
            weight *= weakeningCoeff
        }
        return priority
    }
}
