/*
 * Builds the Isis targeting pipeline from the weapon's IsisCC and forwards target calls to it.
 * init creates a cone-based direction calculator and a priority calculator from the cone angle,
 * the radius and the game mode's target evaluators. It then wraps them, together with a
 * single-target ray processor over the world's collision detector, into a TargetingSystemImpl. The
 * currentTarget and preferredDirection setters push values into those calculators, so they affect
 * later target calls and can only be set after init.
 */
package alternativa.tanks.battle.weapons.types.isis.components

import alternativa.math.Vector3
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.weapons.types.isis.IsisDirectionCalculator
import alternativa.tanks.battle.weapons.types.isis.IsisTargetPriorityCalculator
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem
import alternativa.tanks.models.weapons.targeting.TargetingSystemImpl
import alternativa.tanks.models.weapons.targeting.priority.TargetingDirectionPriorityCalculator
import alternativa.tanks.models.weapons.targeting.processor.SingleTargetDirectionProcessor
import alternativa.tanks.models.weapons.targeting.processor.TargetingDirectionProcessor
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing.IsisCC

class IsisTargetingSystem : EntityComponent(), TargetingSystem {
    private lateinit var targetPriorityCalculator: IsisTargetPriorityCalculator
    private lateinit var directionCalculator: IsisDirectionCalculator
    private lateinit var targetingSystem: TargetingSystem
    var currentTarget: BattleEntity? = null
        set(value) {
            targetPriorityCalculator.currentTarget = value
        }
    var preferredDirection: Vector3? = null
        set(value) {
            directionCalculator.preferredDirection = value
        }

    fun init(isisCC: IsisCC) {
        val coneAngleDeg = isisCC.coneAngle
        directionCalculator = IsisDirectionCalculator(coneAngleDeg)
        val gameModeComponent = world.getBaseGameMode()
        val commonTargetEvaluator = gameModeComponent.commonTargetEvaluator
        val isisTargetEvaluator = gameModeComponent.isisTargetEvaluator
        // The same radius also goes to the processor below, so ranking and ray processing use one
        // reach.
        targetPriorityCalculator = IsisTargetPriorityCalculator(isisCC.radius, isisCC.coneAngle, commonTargetEvaluator, isisTargetEvaluator)
        val processor : TargetingDirectionProcessor = SingleTargetDirectionProcessor(entity, isisCC.radius, world.collisionDetector, true)
        val priorityCalculator = TargetingDirectionPriorityCalculator(targetPriorityCalculator)
        targetingSystem = TargetingSystemImpl(directionCalculator, processor, priorityCalculator)
    }

    override fun target(gunParams: GlobalGunParams, result: TargetingResult) {
        // Delegates unchanged; a call before init throws because targetingSystem is lateinit.
        targetingSystem.target(gunParams, result)
    }
}
