package alternativa.tanks.battle

import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

/**
 * A target evaluator of a team battle; it learns the local tank's team on each local spawn.
 */
interface TeamDMTargetEvaluator {
    fun setLocalTeamType(teamType: BattleTeam)
}
