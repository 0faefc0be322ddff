/*
 * Ranks tanks for the Isis weapon in team deathmatch. Teammates rank by damage and heat: a
 * full-health teammate gets 1, and a damaged one gets 3 plus a heat bonus. Every other tank gets a
 * flat 2, and its health is not checked. The local team stays NONE until setLocalTeamType is
 * called.
 */
package alternativa.tanks.models.battle.tdm

import alternativa.tanks.battle.TeamDMTargetEvaluator
import alternativa.tanks.battle.isSameTeam
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.shared.IsisTargetEvaluator
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class TDMIsisTargetEvaluator : IsisTargetEvaluator, TeamDMTargetEvaluator {
    private var localTeamType = BattleTeam.NONE

    override fun setLocalTeamType(teamType: BattleTeam) {
        localTeamType = teamType
    }

    override fun getTargetPriority(target: BattleEntity): Float {
        val tankComponent = target.getComponent(TankComponent::class)
        if (isSameTeam(tankComponent.team, localTeamType)) {
            val heatingModifier: Int
            // A temperature within ±0.0001 counts as neutral. Above that the tank is hot and gets
            // +5; below it the tank is cold and gets +4.
            if (tankComponent.temperature > ACCURACY) {
                heatingModifier = 5
            } else if (tankComponent.temperature < -ACCURACY) {
                heatingModifier = 4
            } else {
                heatingModifier = 0
            }
            val healthComponent = target.getComponent(HealthComponent::class)
            // Health within 0.0001 of the maximum counts as full. For example, a damaged teammate
            // that is hot scores 3 + 5 = 8, a cold one scores 7, and a neutral one scores 3.
            return if (healthComponent.health > healthComponent.maxHealth - ACCURACY) 1f else 3f + heatingModifier
        }
        return 2f
    }

    companion object {
        private const val ACCURACY = 0.0001f
    }
}
