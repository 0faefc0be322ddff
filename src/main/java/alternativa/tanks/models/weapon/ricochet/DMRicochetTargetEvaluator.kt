/*
 * Scores ricochet targets for free-for-all battles. There is no team filter, so every living tank
 * is scored by the base priority alone.
 */
package alternativa.tanks.models.weapon.ricochet

import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.entity.BattleEntity

class DMRicochetTargetEvaluator : BaseRicochetTargeEvaluator(), RicochetTargetEvaluator {

    override fun getTargetPriority(target: BattleEntity, ricochetCount: Int, distanceToTarget: Float, maxDistance: Float,
                                   shootingAngle: Float, maxAngle: Float): Float =
            getBasePriority(target.getComponent(HealthComponent::class), ricochetCount, distanceToTarget, shootingAngle,
                    maxDistance, maxAngle)
}
