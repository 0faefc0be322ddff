/*
 * Builds the Striker's targeting pipeline and forwards target calls to it. A sector direction
 * calculator scans the allowed elevation range, out to shot range, over the tanks on the field. It
 * scores directions through a rocket-launcher priority calculator, and a single-target processor
 * checks them with the world's collision detector. init must run before target is called or
 * preferredTarget is set, since both use lateinit fields.
 */
package alternativa.tanks.battle.weapons.types.striker.components

import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.rocketlauncher.weapon.salvo.RocketLauncherPriorityCalculator
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem
import alternativa.tanks.models.weapons.targeting.TargetingSystemImpl
import alternativa.tanks.models.weapons.targeting.direction.sector.SectorDirectionCalculator
import alternativa.tanks.models.weapons.targeting.priority.TargetingDirectionPriorityCalculator
import alternativa.tanks.models.weapons.targeting.processor.SingleTargetDirectionProcessor
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.RocketLauncherCC
import kotlin.math.max

class StrikerTargetingSystem : EntityComponent(), TargetingSystem {
  private lateinit var targetingSystem: TargetingSystem
  private lateinit var priorityCalculator: RocketLauncherPriorityCalculator
  var preferredTarget: BattleEntity? = null
    set(value) {
      priorityCalculator.preferredTarget = value
      field = value
    }

  fun init(rocketLauncherCC: RocketLauncherCC, autoAiming: VerticalAutoAiming) {
    val shotRange = rocketLauncherCC.shotRange
    // The cone uses the wider elevation limit: with 0.2 up and 0.3 down, the angle is 0.3.
    val judgeConeAngle = max(autoAiming.elevationAngleUp, autoAiming.elevationAngleDown)
    val mode = world.getBaseGameMode()
    priorityCalculator = RocketLauncherPriorityCalculator(shotRange, judgeConeAngle, mode.commonTargetEvaluator)
    // This one calculator is shared by the direction calculator and TargetingSystemImpl, so both
    // rank directions the same way.
    val calculator = TargetingDirectionPriorityCalculator(priorityCalculator)
    val directionCalculator = SectorDirectionCalculator(
        entity,
        -autoAiming.elevationAngleDown,
        autoAiming.elevationAngleUp,
        shotRange,
        world.getBaseGameMode().tanksOnField,
        calculator
    )
    val directionProcessor = SingleTargetDirectionProcessor(
        entity,
        shotRange,
        world.collisionDetector,
        true
    )
    targetingSystem = TargetingSystemImpl(directionCalculator, directionProcessor, calculator)
  }

  override fun target(gunParams: GlobalGunParams, result: TargetingResult) {
    targetingSystem.target(gunParams, result)
  }
}
