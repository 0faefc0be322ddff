/*
 * Scores possible targets for a common weapon in capture-the-flag. Living enemies start at 1000
 * and lose up to 1 point for distance and angle. Flag carriers get a bonus on top. Carrier state
 * lives in the wrapped FlagTargetEvaluator and is fed through setFlagCarrier.
 */
package alternativa.tanks.models.battle.ctf

import alternativa.tanks.battle.CTFTargetEvaluator
import alternativa.tanks.battle.isSameTeam
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.FlagTargetEvaluator
import alternativa.tanks.models.battle.flag.CommonFlag
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class CTFCommonTargetEvaluator : CommonTargetEvaluator, CTFTargetEvaluator {

    /**
     * Starts as NONE, so team filtering reflects the local team only after setLocalTeamType has
     * run.
     */
    private var localTeamType: BattleTeam = BattleTeam.NONE

    private var flagTargetEvaluator: FlagTargetEvaluator = FlagTargetEvaluator()

    override fun setFlagCarrier(flag: CommonFlag, carrier: BattleEntity?) {
        flagTargetEvaluator.setFlagCarrier(flag, carrier)
    }

    override fun setLocalTeamType(teamType: BattleTeam) {
        this.localTeamType = teamType
    }

    override fun getTargetPriority(target: BattleEntity, distance: Float, angle: Float, fullDamageDistance: Float, maxAngle: Float): Float {
        val tankComponent = target.getComponent(TankComponent::class)
        val healthComponent = target.getComponent(HealthComponent::class)
        val health = healthComponent.health
        var priority = 0f
        // Dead targets and the local team's tanks skip every step and score 0.
        if (health > 0 && !isSameTeam(tankComponent.team, localTeamType)) {
            priority += 1000f
            // Distance weighs 0.65 and angle 0.35, each as a fraction of its limit. For example,
            // half the full-damage distance at half the max angle gives 1000 - (0.325 + 0.175) =
            // 999.5, or 1004.5 for a carrier. fullDamageDistance and maxAngle must be non-zero.
            priority -= 0.65f * distance / fullDamageDistance + 0.35000002f * Math.abs(angle) / maxAngle
            if (flagTargetEvaluator.isCarrier(target))
                priority += FLAG_CARRIER_PRIORITY_BONUS
        }
        return priority
    }

    companion object {
        private const val FLAG_CARRIER_PRIORITY_BONUS = 5f
    }
}
