/*
 * Builds a TargetingSystem by linking a sector search for directions, a priority calculator that
 * scores targets, and a processor that traces one chosen direction. The vertical sector limits
 * come from the auto-aiming angles, and the weapon's firing distance bounds both the sector search
 * and the processor. One TargetingDirectionPriorityCalculator instance is given to both the sector
 * calculator and the returned system, so they score directions the same way. Each call builds new
 * objects and shares no state with earlier calls.
 */
package alternativa.tanks.models.weapons.targeting

import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import alternativa.tanks.models.weapons.targeting.direction.sector.SectorDirectionCalculator
import alternativa.tanks.models.weapons.targeting.priority.TargetingDirectionPriorityCalculator
import alternativa.tanks.models.weapons.targeting.priority.targeting.CommonTargetPriorityCalculator
import alternativa.tanks.models.weapons.targeting.processor.SingleTargetDirectionProcessor
import alternativa.tanks.physics.TanksCollisionDetector

/** Общая, базовая система для исчисления цели */
object CommonTargetingSystem {

    fun create(
            weaponOwner: BattleEntity,
            autoAiming: VerticalAutoAiming,
            maxFiringDistance: Float,
            fullDamageDistance: Float,
            commonTargetEvaluator: CommonTargetEvaluator,
            tanksOnFieldRegistry: TanksOnFieldRegistry,
            collisionDetector: TanksCollisionDetector,
            shotFromMuzzle: Boolean = false
    ): TargetingSystem {
        // The downward angle is negated so that the sector spans both sides of the horizontal:
        // down 0.2 and up 0.3 give the range -0.2..0.3.
        val minAngle = -autoAiming.elevationAngleDown
        val maxAngle = autoAiming.elevationAngleUp
        // This angle feeds only the damage priority, not the sector limits.
        val damageCalculationMaxAngle = autoAiming.getMaxAngle()

        val priorityCalculator = CommonTargetPriorityCalculator(fullDamageDistance, damageCalculationMaxAngle, commonTargetEvaluator)
        val directionEvaluator = TargetingDirectionPriorityCalculator(priorityCalculator)
        val directionCalculator = SectorDirectionCalculator(weaponOwner, minAngle, maxAngle, maxFiringDistance, tanksOnFieldRegistry, directionEvaluator)
        // shotFromMuzzle goes only to the processor and is false unless the caller sets it.
        val directionProcessor = SingleTargetDirectionProcessor(weaponOwner, maxFiringDistance, collisionDetector, shotFromMuzzle)

        // directionEvaluator is the same instance that the sector calculator already holds.
        return TargetingSystemImpl(directionCalculator, directionProcessor, directionEvaluator)
    }

}
