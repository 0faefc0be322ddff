/*
 * Configures a battle entity as a locally controlled railgun: invoking the object creates the
 * weapon's components on the entity and passes each the settings held by the constructor. Charging
 * time and weakening coefficient come from the railgun's client configuration, while reload time,
 * auto-aiming and aim assist settings come from the caller, and highlight distance comes from the
 * common weapon data.
 */
package alternativa.tanks.battle.weapons.types.railgun

import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.DiscreteShotModule
import alternativa.tanks.battle.weapons.components.OnlyActiveWeaponFire
import alternativa.tanks.battle.weapons.components.ResistancePropertyComponent
import alternativa.tanks.battle.weapons.types.railgun.components.RailgunShootingModule
import alternativa.tanks.battle.weapons.types.railgun.components.RailgunWeapon
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapons.targeting.TargetHighlightingComponent
import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun.RailgunCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

class LocalRailgunConfig(
        private val weaponCommonData: WeaponCommonData,
        private val railgunCC: RailgunCC,
        private val reloadTimeMs: Int,
        private val autoAiming: VerticalAutoAiming,
        private val aimAssistSettings: AimAssistSettings
) : (BattleEntity) -> Unit {
    override fun invoke(entity: BattleEntity) {
        with(entity) {
            createComponent<WeaponTrigger>()
            createComponent<DiscreteShotModule> { init(1) }
            // Charging time comes from the railgun configuration, while reload time is supplied
            // separately through the constructor argument.
            createComponent<RailgunWeapon> { init(railgunCC.chargingTimeMsec, reloadTimeMs) }
            // Its init builds the targeting pipeline from the world's base game mode and collision
            // detector, so the entity must already belong to a world that provides them.
            createComponent<RailgunTargetingSystem> { init(autoAiming, railgunCC.weakeningCoeff, aimAssistSettings) }
            createComponent<RailgunShootingModule>()
            createComponent<TargetHighlightingComponent> { init(weaponCommonData.highlightDistance) }
            createComponent<OnlyActiveWeaponFire>()
            // Ties the weapon to the railgun resistance item property.
            createComponent<ResistancePropertyComponent> { init(ItemProperty.RAILGUN_RESISTANCE) }
        }
    }
}
