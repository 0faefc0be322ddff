package alternativa.tanks.models.weapon.shared

import alternativa.tanks.entity.BattleEntity

/**
 * Ranks a tank seen along an aiming ray for the common targeting; 0 means it is not a target. Each
 * game mode gives its own.
 */
interface CommonTargetEvaluator {
    fun getTargetPriority(target: BattleEntity, distance: Float, angle: Float, fullDamageDistance: Float, maxAngle: Float): Float
}
