/*
 * Scores how good a target a tank is for the shared weapon aiming logic in team deathmatch. Living
 * enemies get scores just under 1000, and nearer, more centred targets score higher. Dead tanks
 * and teammates score zero.
 */
package alternativa.tanks.models.battle.tdm

import alternativa.tanks.battle.TeamDMTargetEvaluator
import alternativa.tanks.battle.isSameTeam
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class TDMCommonTargetEvaluator : CommonTargetEvaluator, TeamDMTargetEvaluator {
    private var localTeamType = BattleTeam.NONE

    override fun setLocalTeamType(teamType: BattleTeam) {
        localTeamType = teamType
    }

    override fun getTargetPriority(target: BattleEntity, distance: Float, angle: Float, fullDamageDistance: Float, maxAngle: Float): Float {
        val tankComponent = target.getComponent(TankComponent::class)
        if (target.getComponent(HealthComponent::class).health > 0 && !isSameTeam(tankComponent.team, localTeamType)) {
            // Distance carries 0.65 of the penalty and angle 0.35. For example, a target at half
            // of fullDamageDistance and half of maxAngle scores 1000 - (0.325 + 0.175) = 999.5.
            return 1000f - (distance * 0.65f / fullDamageDistance + Math.abs(angle) * 0.35000002f / maxAngle)
        }
        return 0f
    }
}
