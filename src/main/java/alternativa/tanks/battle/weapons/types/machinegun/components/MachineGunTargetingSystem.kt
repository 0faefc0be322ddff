/*
 * Hands all targeting to a CommonTargetingSystem built in init from the game mode's common target
 * evaluator, the tanks on the field and the collision detector, together with the given
 * auto-aiming and full damage distance. init must run before target is called.
 */
package alternativa.tanks.battle.weapons.types.machinegun.components

import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapons.targeting.CommonTargetingSystem
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem

class MachineGunTargetingSystem : EntityComponent(), TargetingSystem {

    private lateinit var targetingSystem: TargetingSystem

    fun init(autoAiming: VerticalAutoAiming, fullDamageDistance: Float) {
        val commonTargetEvaluator = world.getBaseGameMode().commonTargetEvaluator
        targetingSystem =
            CommonTargetingSystem.create(entity, autoAiming, MAX_DISTANCE, fullDamageDistance, commonTargetEvaluator, world.getBaseGameMode().tanksOnField, world.collisionDetector)
    }

    /**
     * Fills the result passed in by the caller instead of returning one; calling this before init
     * throws, because the delegate is lateinit.
     */
    override fun target(gunParams: GlobalGunParams, result: TargetingResult) {
        targetingSystem.target(gunParams, result)
    }

    companion object {
        private const val MAX_DISTANCE = 1000000.0f
    }
}
