/*
 * Builds a TargetingSystem for weapons whose shot passes through targets. It uses the same sector
 * search over the auto-aiming elevation range as CommonTargetingSystem. Scoring is done by a
 * penetrating target priority that combines the common and railgun evaluators, and a weakening
 * coefficient is applied on top. The firing distance is replaced by the fixed MAX_DISTANCE for
 * both the search and the processor, and there is no full-damage distance. The priority calculator
 * built by getPriorityCalculator is one instance, shared by the sector search and the returned
 * system.
 */
package alternativa.tanks.models.weapons.targeting

import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import alternativa.tanks.models.weapon.shared.RailgunTargetEvaluator
import alternativa.tanks.models.weapons.targeting.direction.sector.SectorDirectionCalculator
import alternativa.tanks.models.weapons.targeting.priority.TargetingDirectionPriorityCalculator
import alternativa.tanks.models.weapons.targeting.priority.targeting.PenetratingTargetPriorityCalculator
import alternativa.tanks.models.weapons.targeting.processor.DirectionProcessorForPenetratingWeapons
import alternativa.tanks.physics.TanksCollisionDetector

object PenetratingTargetingSystem {

    /* Максимальная дистанция целеуказания. */
    private val MAX_DISTANCE = 10000000000f

    fun create(
            weaponOwner: BattleEntity,
            autoAiming: VerticalAutoAiming,
            weakingCoef: Float,
            commonTargetEvaluator: CommonTargetEvaluator,
            railgunTargetEvaluator: RailgunTargetEvaluator,
            tanksOnFieldRegistry: TanksOnFieldRegistry,
            collisionDetector: TanksCollisionDetector): TargetingSystem {
        val minAngle = -autoAiming.elevationAngleDown
        val maxAngle = autoAiming.elevationAngleUp
        val priorityCalculator = getPriorityCalculator(autoAiming.getMaxAngle(), weakingCoef, commonTargetEvaluator, railgunTargetEvaluator)
        // MAX_DISTANCE stands in for a firing range, so the search is limited only by the angles
        // and by what the registry holds.
        val directionCalculator = SectorDirectionCalculator(weaponOwner, minAngle, maxAngle, MAX_DISTANCE, tanksOnFieldRegistry, priorityCalculator)
        val directionProcessor = DirectionProcessorForPenetratingWeapons(weaponOwner, MAX_DISTANCE, collisionDetector)
        // The same priorityCalculator instance that the sector search holds is passed here as the
        // system's evaluator.
        return TargetingSystemImpl(directionCalculator, directionProcessor, priorityCalculator);
    }

    private fun getPriorityCalculator(maxAutoaimingAngle: Float, weakenCoeff: Float,
                                      commonTargetEvaluator: CommonTargetEvaluator,
                                      railgunTargetEvaluator: RailgunTargetEvaluator)
            : TargetingDirectionPriorityCalculator {
        // The maximum auto-aiming angle is used here for target priority, as the damage angle is
        // in CommonTargetingSystem.
        val targetPriorityCalculator = PenetratingTargetPriorityCalculator(commonTargetEvaluator, railgunTargetEvaluator, maxAutoaimingAngle)
        // weakenCoeff is applied only at the direction level; the common builder creates this
        // calculator without one.
        return TargetingDirectionPriorityCalculator(targetPriorityCalculator, weakenCoeff)
    }
}
