/*
 * Builds the locally controlled Smoky weapon as a function applied to a BattleEntity, and each
 * call attaches the same nine components to that entity. Three of them take values from the
 * constructor: targeting, highlighting and reload. The resistance component gets a fixed item
 * property, and the other five are created with empty configuration blocks.
 */
package alternativa.tanks.battle.weapons.types.smoky

import alternativa.tanks.battle.weapons.CommonTargetingSystemComponent
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.DiscreteShotModule
import alternativa.tanks.battle.weapons.components.DiscreteShotTrigger
import alternativa.tanks.battle.weapons.components.OnlyActiveWeaponFire
import alternativa.tanks.battle.weapons.components.ReloadTimeComponent
import alternativa.tanks.battle.weapons.components.ResistancePropertyComponent
import alternativa.tanks.battle.weapons.projectile.SingleShotInstantHitModule
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import alternativa.tanks.models.weapons.targeting.TargetHighlightingComponent

import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

/**
 * Holds the per-weapon settings until invoke runs, so a single instance can be applied to any
 * number of entities and give each the same setup.
 */
class LocalSmokyConfig(
        private val weaponCommonData: WeaponCommonData,
        private val reloadTimeMs: Int,
        private val autoAiming: VerticalAutoAiming,
        private val distanceWeakening: DistanceWeakening,
        private val aimAssistSettings: AimAssistSettings)
    : Function1<BattleEntity, Unit> {

    companion object {
        /**
         * Passed to the targeting system as its distance limit, separate from the full-damage
         * distance taken from distanceWeakening.
         */
        private const val MAX_DISTANCE = 1E6f
    }

    /**
     * Each createComponent lambda runs with the new component as its receiver, which is why init
     * calls inside it reach that component's own init.
     */
    override fun invoke(entity: BattleEntity) {
        entity.createComponent(WeaponTrigger::class) {}
        entity.createComponent(DiscreteShotTrigger::class) {}
        entity.createComponent(DiscreteShotModule::class) {}
        // The targeting system combines auto-aiming, the distance limit, the weakening model's
        // full-damage distance, a false flag and the aim-assist settings.
        entity.createComponent(CommonTargetingSystemComponent::class) { init(autoAiming, MAX_DISTANCE, distanceWeakening.fullDamageDistance, false, aimAssistSettings) }
        entity.createComponent(SingleShotInstantHitModule::class) {}
        entity.createComponent(TargetHighlightingComponent::class) { init(weaponCommonData.highlightDistance) }
        entity.createComponent(OnlyActiveWeaponFire::class) {}
        // Inside this lambda the receiver is the ReloadTimeComponent, so the qualified this makes
        // sure the config's reloadTimeMs is read rather than any same-named member of the
        // component.
        entity.createComponent(ReloadTimeComponent::class) { init(this@LocalSmokyConfig.reloadTimeMs) }
        entity.createComponent(ResistancePropertyComponent::class) { init(ItemProperty.SMOKY_RESISTANCE) }
    }
}
