/*
 * Attaches the firing components of a shotgun entity when invoked: trigger and discrete-shot
 * handling, OnlyActiveWeaponFire, hull resistance, reload, the ShotgunWeapon that holds aiming
 * data, and target highlighting. Constructor data goes to each component's init, and the
 * components are created in a fixed order inside one with(entity) block.
 */
package alternativa.tanks.battle.weapons.types.shotgun.config

import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.DiscreteShotModule
import alternativa.tanks.battle.weapons.components.DiscreteShotTrigger
import alternativa.tanks.battle.weapons.components.OnlyActiveWeaponFire
import alternativa.tanks.battle.weapons.components.ResistancePropertyComponent
import alternativa.tanks.battle.weapons.types.shotgun.PelletDirectionCalculator
import alternativa.tanks.battle.weapons.types.shotgun.ShotgunReloadComponent
import alternativa.tanks.battle.weapons.types.shotgun.ShotgunWeapon
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.aiming.ShotGunAimingCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx.ShotgunSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.shot.ShotgunShotCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

/**
 * reloadTimeMs is in milliseconds and goes only to ShotgunReloadComponent, together with the shot
 * and sound data.
 */
class LocalShotgunConfig(private val weaponCommonData: WeaponCommonData,
                         private val reloadTimeMs: Int,
                         private val shotgunShotCC: ShotgunShotCC,
                         private val sfx: ShotgunSFXCC,
                         private val distanceWeakening: DistanceWeakening,
                         private val pelletDirectionCalculator: PelletDirectionCalculator,
                         private val autoAiming: VerticalAutoAiming,
                         private val shotgunAimingCC: ShotGunAimingCC) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        // Inside with(entity), every createComponent below acts on this same entity.
        with(entity) {
            createComponent(WeaponTrigger::class)

            createComponent(DiscreteShotTrigger::class)

            createComponent(DiscreteShotModule::class)

            createComponent(OnlyActiveWeaponFire::class)

            // Сопротивление для корпусов.
            createComponent(ResistancePropertyComponent::class) {
                init(ItemProperty.SHOTGUN_RESISTANCE)
            }

            // Перезарядка.
            createComponent(ShotgunReloadComponent::class) {
                init(shotgunShotCC, sfx, reloadTimeMs)
            }

            // Параметры пушки на клиенте.
            createComponent(ShotgunWeapon::class) {
                // ShotgunWeapon takes only the distance from the weakening data, together with the
                // pellet direction calculator and both aiming inputs.
                init(distanceWeakening.distance, pelletDirectionCalculator, autoAiming, shotgunAimingCC)
            }

            // Подсветка цели.
            createComponent(ShotgunHighlightingComponent::class) {
                // The highlight range comes from the common weapon data, not from
                // distanceWeakening.
                init(weaponCommonData.highlightDistance)
            }
        }
    }
}
