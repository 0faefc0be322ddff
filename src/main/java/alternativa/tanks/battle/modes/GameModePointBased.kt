/*
 * Point-based team mode that pairs CTF evaluators for common, railgun and ricochet targeting with
 * the team deathmatch evaluator for Isis. On each local tank spawn it copies the team into all
 * four evaluators. setFlagCarrierForEvaluators tells the three CTF evaluators which tank holds a
 * given flag.
 */
package alternativa.tanks.battle.modes

import alternativa.tanks.battle.objects.tank.components.LocalTankSpawnedMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.ctf.CTFCommonTargetEvaluator
import alternativa.tanks.models.battle.ctf.CTFRailgunTargetEvaluator
import alternativa.tanks.models.battle.flag.CommonFlag
import alternativa.tanks.models.battle.tdm.TDMIsisTargetEvaluator
import alternativa.tanks.models.weapon.ricochet.CTFRicochetTargetEvaluator

class GameModePointBased : GameMode() {

    /**
     * Typed as the concrete CTF classes, not the abstract bases, so setFlagCarrier can be called
     * on them.
     */
    override val commonTargetEvaluator: CTFCommonTargetEvaluator = CTFCommonTargetEvaluator()
    override val isisTargetEvaluator: TDMIsisTargetEvaluator = TDMIsisTargetEvaluator()
    override val railgunTargetEvaluator: CTFRailgunTargetEvaluator = CTFRailgunTargetEvaluator()
    override val ricochetTargetEvaluator: CTFRicochetTargetEvaluator = CTFRicochetTargetEvaluator()

    override fun initComponent() {
        super.initComponent()
        entity.on(LocalTankSpawnedMessage::class, 0, false, ::updateLocalTeam)
    }

    private fun updateLocalTeam(m: LocalTankSpawnedMessage) {
        val team = m.message.team
        commonTargetEvaluator.setLocalTeamType(team)
        isisTargetEvaluator.setLocalTeamType(team)
        railgunTargetEvaluator.setLocalTeamType(team)
        ricochetTargetEvaluator.setLocalTeamType(team)
    }

    /**
     * The Isis evaluator is left out, and a null carrier is passed on to each evaluator as it is.
     */
    fun setFlagCarrierForEvaluators(flag: CommonFlag, carrier: BattleEntity?) {
        commonTargetEvaluator.setFlagCarrier(flag, carrier)
        railgunTargetEvaluator.setFlagCarrier(flag, carrier)
        ricochetTargetEvaluator.setFlagCarrier(flag, carrier)
    }
}
