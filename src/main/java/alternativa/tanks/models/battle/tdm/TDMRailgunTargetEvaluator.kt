/*
 * Tells the railgun whether a hit on a tank is worth anything in team deathmatch. Dead tanks and
 * teammates give 0, and any other tank gives 1. Teammates are only told apart once
 * setLocalTeamType has replaced the initial NONE team.
 */
package alternativa.tanks.models.battle.tdm

import alternativa.tanks.battle.TeamDMTargetEvaluator
import alternativa.tanks.battle.isSameTeam
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.shared.RailgunTargetEvaluator
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class TDMRailgunTargetEvaluator : RailgunTargetEvaluator, TeamDMTargetEvaluator {
    private var localTeamType = BattleTeam.NONE

    override fun setLocalTeamType(teamType: BattleTeam) {
        localTeamType = teamType
    }

    override fun getHitEfficiency(target: BattleEntity): Float {
        val tankComponent = target.getComponent(TankComponent::class)
        if (target.getComponent(HealthComponent::class).health <= 0) {
            return 0f
        }
        if (isSameTeam(tankComponent.team, localTeamType)) {
            return 0f
        }
        return 1f
    }
}
