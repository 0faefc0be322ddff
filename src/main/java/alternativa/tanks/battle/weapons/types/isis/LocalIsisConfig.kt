package alternativa.tanks.battle.weapons.types.isis

import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.OnlyActiveWeaponFire
import alternativa.tanks.battle.weapons.components.ResistancePropertyComponent
import alternativa.tanks.battle.weapons.types.isis.components.IsisTargetingSystem
import alternativa.tanks.battle.weapons.types.isis.components.IsisWeapon
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.common.WeaponCommonData
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing.IsisCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

/**
 * What only the controlling client's isis has: the trigger, the targeting that keeps a beam on
 * one tank, the weapon's state machine with its energy, and the hulls' resistance to it.
 */
class LocalIsisConfig(
    private val weaponCommonData: WeaponCommonData,
    private val isisCC: IsisCC
) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponTrigger>()
        entity.createComponent<OnlyActiveWeaponFire>()
        // IsisWeapon looks the targeting system up when it starts.
        entity.createComponent<IsisTargetingSystem> {
            init(isisCC)
        }
        entity.createComponent<IsisWeapon> {
            init(isisCC)
        }
        entity.createComponent<ResistancePropertyComponent> {
            init(ItemProperty.ISIS_RESISTANCE)
        }
    }
}
