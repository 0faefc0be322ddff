/*
 * Puts Shaft targeting on a battle entity as a component. init() builds the Shaft targeting system
 * from the current game mode's target evaluator, its tank registry and the world's collision
 * detector. It then wraps that system in horizontal aim assist. target() hands every request to
 * the wrapped system.
 */
package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapons.targeting.ShaftTargetingSystem
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem
import alternativa.tanks.models.weapons.targeting.TargetingSystemWithHorizontalAimAssist
import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings

class ShaftTargetingSystemComponent: EntityComponent(), TargetingSystem {

    /**
     * Set only by init(). Calling target() first throws UninitializedPropertyAccessException.
     */
    private lateinit var targetingSystem: TargetingSystem

    fun init(
            autoAiming: VerticalAutoAiming,
            fullDamageDistance: Float,
            aimAssistSettings: AimAssistSettings
    ) {
        // The evaluator and the tank list are read once, at init time, from the game mode active
        // then.
        val currentGameMode = getBaseGameMode(world)
        targetingSystem = TargetingSystemWithHorizontalAimAssist(
                targetingSystem = ShaftTargetingSystem.create(
                        entity,
                        autoAiming,
                        fullDamageDistance,
                        currentGameMode.commonTargetEvaluator,
                        currentGameMode.tanksOnField,
                        world.collisionDetector
                ),
                aimAssistSettings = aimAssistSettings
        )
    }

    /**
     * Fills the caller's result object and returns nothing of its own.
     */
    override fun target(gunParams: GlobalGunParams, result: TargetingResult) {
        return targetingSystem.target(gunParams, result)
    }
}
