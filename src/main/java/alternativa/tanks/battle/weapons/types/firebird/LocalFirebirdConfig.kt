package alternativa.tanks.battle.weapons.types.firebird

import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.OnlyActiveWeaponFire
import alternativa.tanks.battle.weapons.components.ResistancePropertyComponent
import alternativa.tanks.battle.weapons.stream.components.StreamWeapon
import alternativa.tanks.battle.weapons.stream.components.StreamWeaponShootingModule
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.ConicAreaData
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.streamweapon.StreamWeaponData
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

/**
 * What only the controlling client's flamethrower has: the trigger, the energy that firing drains and
 * that recharges when it stops, the hits in the cone at each weapon tick, and the hulls'
 * resistance to it.
 */
class LocalFirebirdConfig(
    private val weaponCommonData: WeaponCommonData,
    private val streamWeaponData: StreamWeaponData,
    private val conicAreaData: ConicAreaData
) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponTrigger>()
        entity.createComponent<OnlyActiveWeaponFire>()
        entity.createComponent<StreamWeapon> {
            // The server gives energy speeds per second; the weapon counts in milliseconds.
            init(
                streamWeaponData.energyCapacity,
                streamWeaponData.energyRechargeSpeed / 1000f,
                streamWeaponData.energyDischargeSpeed / 1000f,
                streamWeaponData.tickIntervalMsec
            )
        }
        entity.createComponent<StreamWeaponShootingModule> {
            init(conicAreaData)
        }
        entity.createComponent<ResistancePropertyComponent> {
            init(ItemProperty.FIREBIRD_RESISTANCE)
        }
    }
}
