/*
 * Entity message holding a team field that starts as BattleTeam.NONE until assigned.
 */
package alternativa.tanks.battle.objects.queries

import alternativa.tanks.entity.EntityMessage
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class GetTeam : EntityMessage {
    var team: BattleTeam = BattleTeam.NONE
}
