/*
 * Adds aiming and firing components to a Twins entity. As with CommonTwinsConfig, an instance is
 * invoked with a BattleEntity and creates its components in sequence. The components cover
 * triggering, discrete shots, targeting, raycast shells, target highlighting, active-weapon-only
 * firing, reload time and resistance. Targeting combines the vertical auto-aiming, the fixed
 * MAX_DISTANCE and the full-damage distance from the distance weakening. The reload time is passed
 * through in milliseconds exactly as given.
 */
package alternativa.tanks.battle.weapons.types.twins

import alternativa.tanks.battle.weapons.CommonTargetingSystemComponent
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.DiscreteShotModule
import alternativa.tanks.battle.weapons.components.DiscreteShotTrigger
import alternativa.tanks.battle.weapons.components.OnlyActiveWeaponFire
import alternativa.tanks.battle.weapons.components.ReloadTimeComponent
import alternativa.tanks.battle.weapons.components.ResistancePropertyComponent
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellWeapon
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import alternativa.tanks.models.weapons.targeting.TargetHighlightingComponent
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

class LocalTwinsConfig(
    private val weaponCommonData: WeaponCommonData,
    private val reloadTimeMs: Int,
    private val autoAiming: VerticalAutoAiming,
    private val distanceWeakening: DistanceWeakening
) : (BattleEntity) -> Unit {
    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponTrigger>()
        entity.createComponent<DiscreteShotTrigger>()
        entity.createComponent<DiscreteShotModule> {
            init(2)
        }
        entity.createComponent<CommonTargetingSystemComponent> {
            // Of the distance weakening, only fullDamageDistance reaches targeting. The maximum
            // distance always comes from the constant, whatever weakening is supplied.
            init(autoAiming, MAX_DISTANCE, distanceWeakening.fullDamageDistance, true)
        }
        entity.createComponent<RaycastShellWeapon>()
        entity.createComponent<TargetHighlightingComponent> {
            init(weaponCommonData.highlightDistance)
        }
        entity.createComponent<OnlyActiveWeaponFire>()
        entity.createComponent<ReloadTimeComponent> {
            // Inside this block the receiver is the ReloadTimeComponent, so the explicit label
            // makes sure the config's own reloadTimeMs is read rather than any same-named member
            // of the component.
            init(this@LocalTwinsConfig.reloadTimeMs)
        }
        entity.createComponent<ResistancePropertyComponent> {
            init(ItemProperty.TWINS_RESISTANCE)
        }
    }

    companion object {
        /**
         * This is the one maximum distance given to targeting for every instance of this config.
         */
        private const val MAX_DISTANCE = 1000000f
    }
}
