package alternativa.tanks.battle.weapons.types.machinegun.configs

import alternativa.tanks.battle.weapons.components.TargetHitImpactComponent
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.components.WeaponRecoilEffectComponent
import alternativa.tanks.battle.weapons.stream.components.StreamWeaponLifecycle
import alternativa.tanks.battle.weapons.types.machinegun.components.MachineGunBarrelRotationEffect
import alternativa.tanks.battle.weapons.types.machinegun.components.MachineGunGyroscope
import alternativa.tanks.battle.weapons.types.machinegun.components.MachineGunSpinner
import alternativa.tanks.battle.weapons.types.machinegun.effects.MachineGunEffects
import alternativa.tanks.battle.weapons.types.machinegun.effects.MachineGunSFXData
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.cc.MachineGunCC

/**
 * What every tank with a machine gun has, local or remote: the spinning barrels and the gyroscope
 * that steadies the turret while firing, the push of hits and shots, and the gun's effects.
 */
class CommonMachineGunConfig(
    private val commonData: WeaponCommonData,
    private val distanceWeakening: DistanceWeakening,
    private val machineGunCC: MachineGunCC,
    private val sfxData: MachineGunSFXData
) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponLifecycle>()
        entity.createComponent<StreamWeaponLifecycle>()
        // The spinner looks the turret controller up in init, so the turret config comes first.
        entity.createComponent<MachineGunSpinner> { init(machineGunCC) }
        entity.createComponent<MachineGunBarrelRotationEffect>()
        entity.createComponent<MachineGunGyroscope>()
        entity.createComponent<WeaponRecoilEffectComponent> { init(commonData.recoilForce) }
        entity.createComponent<TargetHitImpactComponent> { init(commonData.impactForce, distanceWeakening) }
        entity.createComponent<MachineGunEffects> { init(machineGunCC, sfxData) }
    }
}
