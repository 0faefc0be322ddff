/*
 * Exposes a targeting system as an entity component. init builds a common targeting system from
 * the battle's game mode, tank list and collision detector, and wraps it with horizontal aim
 * assist. target then forwards every request to that wrapper. init must run before target, because
 * reading the unset lateinit field throws.
 */
package alternativa.tanks.battle.weapons

import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapons.targeting.CommonTargetingSystem
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem
import alternativa.tanks.models.weapons.targeting.TargetingSystemWithHorizontalAimAssist
import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings

class CommonTargetingSystemComponent() : EntityComponent(), TargetingSystem {

    private lateinit var targetingSystem: TargetingSystem

    fun init(
        autoAiming: VerticalAutoAiming,
        maxFiringDistance: Float,
        fullDamageDistance: Float,
        shotFromMuzzle: Boolean,
        aimAssistSettings: AimAssistSettings = AimAssistSettings.NO_ASSIST
    ) {
        // This reads world, so the component must already belong to a world from which the base
        // game mode can be fetched.
        val commonTargetEvaluator = world.getBaseGameMode().commonTargetEvaluator
        targetingSystem =
            TargetingSystemWithHorizontalAimAssist(
                CommonTargetingSystem.create(
                    entity,
                    autoAiming,
                    maxFiringDistance,
                    fullDamageDistance,
                    commonTargetEvaluator,
                    world.getBaseGameMode().tanksOnField,
                    world.collisionDetector,
                    shotFromMuzzle
                ),
                aimAssistSettings
            )
    }

    override fun target(gunParams: GlobalGunParams, result: TargetingResult) =
        targetingSystem.target(gunParams, result)
}
