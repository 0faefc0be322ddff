/*
 * Control-points mode that reuses the team deathmatch target evaluators. After the base setup it
 * listens for the local tank spawning and pushes that tank's team into all four evaluators, so
 * their team checks follow the local player's side.
 */
package alternativa.tanks.battle.modes

import alternativa.tanks.battle.objects.tank.components.LocalTankSpawnedMessage
import alternativa.tanks.models.battle.tdm.TDMCommonTargetEvaluator
import alternativa.tanks.models.battle.tdm.TDMIsisTargetEvaluator
import alternativa.tanks.models.battle.tdm.TDMRailgunTargetEvaluator
import alternativa.tanks.models.weapon.ricochet.TDMRicochetTargetEvaluator

class GameModeControlPoints : GameMode() {

    override val commonTargetEvaluator = TDMCommonTargetEvaluator()
    override val isisTargetEvaluator = TDMIsisTargetEvaluator()
    override val railgunTargetEvaluator = TDMRailgunTargetEvaluator()
    override val ricochetTargetEvaluator = TDMRicochetTargetEvaluator()

    override fun initComponent() {
        super.initComponent()
        entity.on(LocalTankSpawnedMessage::class, 0, false, ::updateLocalTeam)
    }

    /**
     * Runs on every local spawn, not just the first, so a team that differs on respawn replaces
     * the old one.
     */
    private fun updateLocalTeam(m: LocalTankSpawnedMessage) {
        val team = m.message.team
        commonTargetEvaluator.setLocalTeamType(team)
        isisTargetEvaluator.setLocalTeamType(team)
        railgunTargetEvaluator.setLocalTeamType(team)
        ricochetTargetEvaluator.setLocalTeamType(team)
    }

}
