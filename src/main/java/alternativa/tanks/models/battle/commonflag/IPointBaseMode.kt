/*
 * Declares what a point-based battle mode offers: registering each flag with its team and sprite,
 * registering each team point with its pedestal model, dropping a flag, and reading back the
 * registered flags and points.
 */
package alternativa.tanks.models.battle.commonflag

import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ClientTeamPoint
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlag
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.resources.types.Tanks3DSResource

interface IPointBaseMode {
    fun initFlag(flagData: ClientFlag, team: BattleTeam, flagSprite: ImageResource)
    fun dropFlag()
    fun initPoint(pointData: ClientTeamPoint, pedestal3D: Tanks3DSResource)
    val flags: List<ClientFlag>
    val points: List<ClientTeamPoint>
}
