/*
 * Adds the components a locally controlled ricochet weapon needs: targeting, firing, highlighting,
 * reload, energy and resistance. It is a function value taking a BattleEntity, like the shared
 * config, and fills in settings from ricochetCC, weaponCommonData and the constructor arguments.
 */
package alternativa.tanks.battle.weapons.types.ricochet

import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.DiscreteShotModule
import alternativa.tanks.battle.weapons.components.DiscreteShotTrigger
import alternativa.tanks.battle.weapons.components.OnlyActiveWeaponFire
import alternativa.tanks.battle.weapons.components.ReloadTimeComponent
import alternativa.tanks.battle.weapons.components.ResistancePropertyComponent
import alternativa.tanks.battle.weapons.components.WeaponEnergy
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellWeapon
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.ricochet.RicochetTargetingSystem
import alternativa.tanks.models.weapons.targeting.TargetHighlightingComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet.RicochetCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

/**
 * reloadTimeMs is the only setting not read from ricochetCC or weaponCommonData; it goes straight
 * to ReloadTimeComponent.
 */
class LocalRicochetConfig(private val weaponCommonData: WeaponCommonData,
                          private val ricochetCC: RicochetCC,
                          private val autoAiming: VerticalAutoAiming,
                          private val reloadTimeMs: Int)
    : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        // Targeting is limited by the shot distance and maximum ricochet count from ricochetCC,
        // with vertical auto-aiming applied.
        entity.createComponent<RicochetTargetingSystem>()
        { init(autoAiming, ricochetCC.shotDistance, ricochetCC.maxRicochetCount) }
        // This component and the next three have no init block, so they rely on their own
        // defaults.
        entity.createComponent<WeaponTrigger>()
        entity.createComponent<DiscreteShotTrigger>()
        entity.createComponent<DiscreteShotModule>()
        entity.createComponent<RaycastShellWeapon>()
        entity.createComponent<TargetHighlightingComponent>()
        {
            init(weaponCommonData.highlightDistance)
            // Set after init, so the extra raycast flag applies on top of the highlight distance.
            doAdditionalRaycast = true
        }
        entity.createComponent<OnlyActiveWeaponFire>()
        // The qualified this is needed because inside the block, this refers to the component, not
        // the config.
        entity.createComponent<ReloadTimeComponent> { init(this@LocalRicochetConfig.reloadTimeMs) }
        entity.createComponent<WeaponEnergy>()
        { init(ricochetCC.energyCapacity, ricochetCC.energyPerShot, ricochetCC.energyRechargeSpeed) }
        // Resistance is looked up through the RICOCHET_RESISTANCE item property.
        entity.createComponent<ResistancePropertyComponent>()
        { init(ItemProperty.RICOCHET_RESISTANCE) }
    }

}
