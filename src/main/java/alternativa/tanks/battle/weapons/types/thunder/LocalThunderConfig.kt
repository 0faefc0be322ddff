/*
 * Sets up a Thunder weapon entity. Calling the config with a BattleEntity creates its trigger,
 * discrete-shot, targeting, instant-hit, highlighting, active-weapon, reload and resistance
 * components in one pass. Constructor values feed the components that take an init block, so one
 * config can set up any number of entities.
 */
package alternativa.tanks.battle.weapons.types.thunder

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
 * Implemented as a function from BattleEntity to Unit, so an instance can be called directly as
 * config(entity).
 */
class LocalThunderConfig(
        private val weaponCommonData: WeaponCommonData,
        private val distanceWeakening: DistanceWeakening,
        private val reloadTimeMs: Int,
        private val autoAiming: VerticalAutoAiming,
        private val aimAssistSettings: AimAssistSettings
) : Function1<BattleEntity, Unit> {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponTrigger>()
        entity.createComponent<DiscreteShotTrigger>()
        entity.createComponent<DiscreteShotModule>()

        entity.createComponent<CommonTargetingSystemComponent> {
            // Targeting gets the very large MAX_DISTANCE as its range, alongside the full-damage
            // distance taken from the distance weakening.
            init(autoAiming, MAX_DISTANCE, distanceWeakening.fullDamageDistance, false, aimAssistSettings)
        }
        entity.createComponent<SingleShotInstantHitModule>()
        entity.createComponent<TargetHighlightingComponent> {
            init(weaponCommonData.highlightDistance)
        }
        entity.createComponent<OnlyActiveWeaponFire>()
        entity.createComponent<ReloadTimeComponent> {
            // The qualifier is needed because inside this block `this` is the component. It makes
            // the call read this config's field rather than any member of the component with the
            // same name.
            init(this@LocalThunderConfig.reloadTimeMs)
        }

        entity.createComponent<ResistancePropertyComponent> {
            init(ItemProperty.THUNDER_RESISTANCE)
        }
    }

    companion object {
        /**
         * Used only as the targeting range passed to CommonTargetingSystemComponent.
         */
        private const val MAX_DISTANCE = 1000000.0f
    }
}
