/*
 * Scores ricochet targets in team battles: tanks whose team matches the local team type score 0,
 * and any other tank gets the base priority from its health, bounce count, distance and elevation
 * angle.
 */
package alternativa.tanks.models.weapon.ricochet

import alternativa.tanks.battle.TeamDMTargetEvaluator
import alternativa.tanks.battle.isSameTeam
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.entity.BattleEntity
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class TDMRicochetTargetEvaluator : BaseRicochetTargeEvaluator(), RicochetTargetEvaluator,
    TeamDMTargetEvaluator {

  /**
   * Until setLocalTeamType is called, comparisons are made against NONE.
   */
  private var teamType: BattleTeam = BattleTeam.NONE

  override fun setLocalTeamType(teamType: BattleTeam) {
    this.teamType = teamType
  }

  override fun getTargetPriority(target: BattleEntity, ricochetCount: Int, distanceToTarget: Float,
                                 maxDistance: Float, shootingAngle: Float,
                                 maxAngle: Float): Float {
    val allied = target.getComponent(TankComponent::class).team.isSameTeam(teamType)
    if (!allied) {
      val health = target.getComponent(HealthComponent::class)
      return getBasePriority(health, ricochetCount, distanceToTarget, shootingAngle, maxDistance, maxAngle)
    }
    // Zero never beats the reset best priority in RicochetTargetingSystem, so allies are never
    // chosen as targets.
    return 0f
  }

}
