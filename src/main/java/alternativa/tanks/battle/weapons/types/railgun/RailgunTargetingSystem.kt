/*
 * Builds the railgun's targeting pipeline and acts as a component that forwards every target
 * request to it. init must run before target, because the lateinit delegate is assigned only
 * there. The delegate is a penetrating targeting system wrapped by horizontal aim assist.
 */
package alternativa.tanks.battle.weapons.types.railgun

import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapons.targeting.PenetratingTargetingSystem
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem
import alternativa.tanks.models.weapons.targeting.TargetingSystemWithHorizontalAimAssist
import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings

class RailgunTargetingSystem : EntityComponent(), TargetingSystem {
    private lateinit var targetingSystem: TargetingSystem

    fun init(autoAiming: VerticalAutoAiming, weakeningCoeff: Float, aimAssistSettings: AimAssistSettings) {
        // Both target evaluators, the tanks on the field and the collision detector are read from
        // the world at init time, so init needs a world that is already set up.
        val baseGameMode = world.getBaseGameMode()
        val commonTargetEvaluator = baseGameMode.commonTargetEvaluator
        val railgunTargetEvaluator = baseGameMode.railgunTargetEvaluator
        // Aim assist wraps the penetrating system, which receives the entity, vertical
        // auto-aiming, the weakening coefficient, both evaluators, the tanks on the field and the
        // collision detector.
        targetingSystem = TargetingSystemWithHorizontalAimAssist(
                PenetratingTargetingSystem.create(
                        entity,
                        autoAiming,
                        weakeningCoeff,
                        commonTargetEvaluator,
                        railgunTargetEvaluator,
                        world.getBaseGameMode().tanksOnField,
                        world.collisionDetector
                ),
                aimAssistSettings
        )
    }

    override fun target(gunParams: GlobalGunParams, result: TargetingResult) = targetingSystem.target(gunParams, result)
}
