/*
 * Runs team deathmatch with four target evaluators that learn the local team from each
 * LocalTankSpawnedMessage. The listener registered in initComponent passes the spawned message's
 * team to every evaluator.
 */
package alternativa.tanks.battle.modes

import alternativa.tanks.battle.objects.tank.components.LocalTankSpawnedMessage
import alternativa.tanks.models.battle.tdm.TDMCommonTargetEvaluator
import alternativa.tanks.models.battle.tdm.TDMIsisTargetEvaluator
import alternativa.tanks.models.battle.tdm.TDMRailgunTargetEvaluator
import alternativa.tanks.models.weapon.ricochet.TDMRicochetTargetEvaluator

class GameModeTDM : GameMode() {

    override val commonTargetEvaluator = TDMCommonTargetEvaluator()
    override val isisTargetEvaluator = TDMIsisTargetEvaluator()
    override val railgunTargetEvaluator = TDMRailgunTargetEvaluator()
    override val ricochetTargetEvaluator = TDMRicochetTargetEvaluator()

    override fun initComponent() {
        super.initComponent()
        entity.on(LocalTankSpawnedMessage::class, 0, false, this::updateLocalTeam)
    }

    /**
     * Sends the same team value to all four evaluators so they hold one shared local team, and
     * updates them again on every later spawn.
     */
    private fun updateLocalTeam(m: LocalTankSpawnedMessage) {
        val team = m.message.team
        commonTargetEvaluator.setLocalTeamType(team)
        isisTargetEvaluator.setLocalTeamType(team)
        railgunTargetEvaluator.setLocalTeamType(team)
        ricochetTargetEvaluator.setLocalTeamType(team)
    }

}
