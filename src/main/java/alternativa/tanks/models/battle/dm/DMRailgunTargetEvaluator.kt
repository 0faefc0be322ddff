/*
 * Railgun hit efficiency in deathmatch is all-or-nothing: 1 for a target whose HealthComponent
 * shows health above zero, otherwise 0.
 */
package alternativa.tanks.models.battle.dm

import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.shared.RailgunTargetEvaluator

class DMRailgunTargetEvaluator : RailgunTargetEvaluator {
    override fun getHitEfficiency(target: BattleEntity): Float {
        return if (target.getComponent(HealthComponent::class).health > 0) 1f else 0f
    }
}
