/*
 * Adds the machine gun components that only the tank this client controls needs, on top of those
 * CommonMachineGunConfig adds to every machine gun. Invoking it with an entity creates, in order,
 * the two triggers and the active-weapon fire gate, then the targeting, shooting and status parts,
 * and then highlighting and resistance. Each part takes its settings from the constructor values:
 * the auto-aiming, the distance weakening, the MachineGunCC and the common weapon data.
 */
package alternativa.tanks.battle.weapons.types.machinegun.configs

import alternativa.tanks.battle.weapons.ContinuousFireTrigger
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.OnlyActiveWeaponFire
import alternativa.tanks.battle.weapons.components.ResistancePropertyComponent
import alternativa.tanks.battle.weapons.types.machinegun.components.MachineGunShootingModule
import alternativa.tanks.battle.weapons.types.machinegun.components.MachineGunStatus
import alternativa.tanks.battle.weapons.types.machinegun.components.MachineGunTargetingSystem
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import alternativa.tanks.models.weapons.targeting.TargetHighlightingComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.cc.MachineGunCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

/**
 * What only the controlling client's machine gun has: the trigger that starts and stops fire, the
 * targeting and the shots at each step once the barrels are spun up, the heat status, target
 * highlighting and the hulls' resistance to it.
 */
class LocalMachineGunConfig(
    private val commonData: WeaponCommonData,
    private val machineGunCC: MachineGunCC,
    private val distanceWeakening: DistanceWeakening,
    private val autoAiming: VerticalAutoAiming
) : (BattleEntity) -> Unit {

    /**
     * Nothing is returned. Each createComponent call attaches one component, and the optional
     * block runs that component's init with values held by this config.
     */
    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponTrigger>()
        entity.createComponent<ContinuousFireTrigger>()
        entity.createComponent<OnlyActiveWeaponFire>()
        // The targeting gets only the weakening's full-damage distance, not the weakening object
        // itself, together with the vertical auto-aiming.
        entity.createComponent<MachineGunTargetingSystem> { init(autoAiming, distanceWeakening.fullDamageDistance) }
        entity.createComponent<MachineGunShootingModule>()
        // The status reads from the same MachineGunCC instance that the common config hands to the
        // spinner and effects.
        entity.createComponent<MachineGunStatus> { init(machineGunCC) }
        // Targets are highlighted out to the common weapon data's highlightDistance.
        entity.createComponent<TargetHighlightingComponent> { init(commonData.highlightDistance) }
        entity.createComponent<ResistancePropertyComponent> { init(ItemProperty.MACHINE_GUN_RESISTANCE) }
    }
}
