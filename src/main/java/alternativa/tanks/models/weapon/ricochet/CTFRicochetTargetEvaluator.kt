/*
 * Scores ricochet targets for team battles that have flags. Teammates of the local team score
 * zero. Enemies get the base priority, plus a fixed bonus if they carry a flag. The local team
 * comes from setLocalTeamType, and the flag carriers come from setFlagCarrier, which passes them
 * to a FlagTargetEvaluator.
 */
package alternativa.tanks.models.weapon.ricochet

import alternativa.tanks.battle.CTFTargetEvaluator
import alternativa.tanks.battle.TeamDMTargetEvaluator
import alternativa.tanks.battle.isSameTeam
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.FlagTargetEvaluator
import alternativa.tanks.models.battle.flag.CommonFlag
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class CTFRicochetTargetEvaluator : BaseRicochetTargeEvaluator(), RicochetTargetEvaluator, TeamDMTargetEvaluator, CTFTargetEvaluator {

    companion object {
        private const val FLAG_CARRIER_PRIORITY = 3
    }

    /**
     * Stays NONE until setLocalTeamType is called, so any earlier scoring compares targets against
     * NONE.
     */
    private var teamType: BattleTeam = BattleTeam.NONE
    private val flagTargetEvaluator = FlagTargetEvaluator()

    override fun setLocalTeamType(teamType: BattleTeam) {
        this.teamType = teamType
    }

    override fun setFlagCarrier(flag: CommonFlag, carrier: BattleEntity?) {
        flagTargetEvaluator.setFlagCarrier(flag, carrier)
    }

    override fun getTargetPriority(target: BattleEntity, ricochetCount: Int, distanceToTarget: Float, maxDistance: Float, shootingAngle: Float, maxAngle: Float): Float {
        // The team check comes first, so a teammate carrying a flag still gets 0.
        if (!target.getComponent(TankComponent::class).team.isSameTeam(teamType)) {
            return getBasePriority(target.getComponent(HealthComponent::class), ricochetCount, distanceToTarget, shootingAngle, maxDistance, maxAngle)
                    .let { if (flagTargetEvaluator.isCarrier(target)) it + FLAG_CARRIER_PRIORITY else it }
        }
        return 0f
    }
}
