/*
 * Adds the Striker components that deal with input and aiming: the trigger, targeting with
 * vertical auto-aiming, the firing weapon, target highlighting, a HUD, a laser pointer and a
 * resistance property. It is a function of BattleEntity, like the common config. Its constructor
 * values go only into the component init blocks.
 */
package alternativa.tanks.battle.weapons.types.striker

import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.OnlyActiveWeaponFire
import alternativa.tanks.battle.weapons.components.ResistancePropertyComponent
import alternativa.tanks.battle.weapons.types.striker.components.StrikerHUD
import alternativa.tanks.battle.weapons.types.striker.components.StrikerLocalLaserPointer
import alternativa.tanks.battle.weapons.types.striker.components.StrikerTargetingSystem
import alternativa.tanks.battle.weapons.types.striker.components.StrikerWeapon
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapons.targeting.TargetHighlightingComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.RocketLauncherCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

class LocalStrikerConfig(
        private val supportsRadioExplosions : Boolean,
        private val weaponCommonData: WeaponCommonData,
        private val singleShotReloadTimeMs: Int, private val rocketLauncherCC: RocketLauncherCC,
        private val autoAiming: VerticalAutoAiming) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent(WeaponTrigger::class)
        // The targeting system and the weapon both get the same RocketLauncherCC, so lock-on and
        // firing work from one set of launcher parameters.
        entity.createComponent(StrikerTargetingSystem::class) {
            init(rocketLauncherCC, autoAiming)
        }
        entity.createComponent(StrikerWeapon::class) {
            // Inside this block the receiver is the StrikerWeapon. StrikerContext declares a
            // supportsRadioExplosions member, so the this@LocalStrikerConfig label makes sure the
            // value comes from this config and not from a member of the receiver with the same
            // name.
            init(this@LocalStrikerConfig.supportsRadioExplosions, 4, singleShotReloadTimeMs, rocketLauncherCC)
        }
        entity.createComponent(TargetHighlightingComponent::class) {
            // The highlighting range is taken from the common weapon data and not from the
            // launcher parameters.
            init(weaponCommonData.highlightDistance)
        }
        entity.createComponent(OnlyActiveWeaponFire::class)
        entity.createComponent(StrikerHUD::class)
        entity.createComponent(StrikerLocalLaserPointer::class)
        entity.createComponent(ResistancePropertyComponent::class) {
            // Links the entity to the rocket launcher resistance item property.
            init(ItemProperty.ROCKET_LAUNCHER_RESISTANCE)
        }
    }

}
