/*
 * Holds one team point for a point-based battle: where its flag base sits, a numeric id and the
 * team it belongs to.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased

import alternativa.math.Vector3
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

public open class ClientTeamPoint {
  public lateinit var flagBasePosition: Vector3

  public var id: Int = 0

  public lateinit var teamType: BattleTeam

  /**
   * Leaves flagBasePosition and teamType unset, so reading either before assignment throws.
   */
  public constructor()

  public constructor(flagBasePosition: Vector3, id: Int, teamType: BattleTeam) {
    this.flagBasePosition = flagBasePosition
    this.id = id
    this.teamType = teamType
  }

  override fun toString(): String {
    var result = "ClientTeamPoint ["
    result += "flagBasePosition = $flagBasePosition "
    result += "id = $id "
    result += "teamType = $teamType "
    result += "]"
    return result
  }
}
