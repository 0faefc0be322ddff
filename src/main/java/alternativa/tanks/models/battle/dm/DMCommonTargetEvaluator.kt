/*
 * Ranks deathmatch targets for common weapons: living targets score just under 1000, closer and
 * better-centred ones higher, and dead targets score 0.
 */
package alternativa.tanks.models.battle.dm

import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import kotlin.math.abs

class DMCommonTargetEvaluator : CommonTargetEvaluator {
    override fun getTargetPriority(target: BattleEntity, distance: Float, angle: Float, fullDamageDistance: Float, maxAngle: Float): Float {
        return if (target.getComponent(HealthComponent::class).health > 0)
            // Distance weighs 0.65 and angle 0.35, each normalised; e.g. distance equal to
            // fullDamageDistance and angle 0 gives 1000 - 0.65 = 999.35.
            1000f - (distance * 0.65f / fullDamageDistance + abs(angle) * 0.35000002f / maxAngle)
        else
            0f
    }
}
