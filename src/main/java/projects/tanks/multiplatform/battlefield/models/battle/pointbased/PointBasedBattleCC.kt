/*
 * Carries the model's constructor data, the flags and team points of a battle, whose codec
 * PointBasedBattleModelBase registers under its model id. The no-argument constructor leaves both
 * lists unreadable until they are set.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased

import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlag

public open class PointBasedBattleCC {
  public lateinit var flags: List<ClientFlag>

  public lateinit var teamPoints: List<ClientTeamPoint>

  public constructor()

  public constructor(flags: List<ClientFlag>, teamPoints: List<ClientTeamPoint>) {
    this.flags = flags
    this.teamPoints = teamPoints
  }

  override fun toString(): String {
    var result = "PointBasedBattleCC ["
    result += "flags = $flags "
    result += "teamPoints = $teamPoints "
    result += "]"
    return result
  }
}
