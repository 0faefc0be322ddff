/*
 * Holds one process-wide mutable team value, starting as BattleTeam.NONE until a caller assigns
 * it.
 */
package alternativa.tanks.models.tank

import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

object LocalTankParams {
    var teamType: BattleTeam = BattleTeam.NONE
}
