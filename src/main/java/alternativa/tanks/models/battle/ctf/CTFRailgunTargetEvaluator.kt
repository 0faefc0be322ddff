/*
 * Rates how much a railgun hit on a target is worth in capture-the-flag. Dead targets and members
 * of the local team rate 0. Enemy flag carriers rate 10, and other living enemies rate 1. Carrier
 * status comes from the wrapped FlagTargetEvaluator, which setFlagCarrier keeps current.
 */
package alternativa.tanks.models.battle.ctf

import alternativa.tanks.battle.CTFTargetEvaluator
import alternativa.tanks.battle.isSameTeam
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.FlagTargetEvaluator
import alternativa.tanks.models.battle.flag.CommonFlag
import alternativa.tanks.models.weapon.shared.RailgunTargetEvaluator
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class CTFRailgunTargetEvaluator : RailgunTargetEvaluator, CTFTargetEvaluator {

    /**
     * Starts as NONE until setLocalTeamType runs, and team exclusion compares against this value.
     */
    private var localTeamType: BattleTeam = BattleTeam.NONE

    private var flagTargetEvaluator = FlagTargetEvaluator()

    override fun setFlagCarrier(flag: CommonFlag, carrier: BattleEntity?) {
        flagTargetEvaluator.setFlagCarrier(flag, carrier)
    }

    override fun getHitEfficiency(target: BattleEntity): Float {
        val healthComponent = target.getComponent(HealthComponent::class)
        // getComponent throws if the target has no HealthComponent.
        if (healthComponent.health <= 0)
            return 0f
        // getComponent throws if the target has no TankComponent.
        val tankComponent = target.getComponent(TankComponent::class)
        if (isSameTeam(tankComponent.team, localTeamType)) {
            return 0f
        }
        // For example, a living enemy holding a flag returns 10, and the same enemy without one
        // returns 1.
        return if (flagTargetEvaluator.isCarrier(target)) 10f else 1f
    }

    override fun setLocalTeamType(teamType: BattleTeam) {
        this.localTeamType = teamType
    }
}
