/*
 * Equips a shaft weapon entity with its full component set: the class is a function of
 * BattleEntity, and invoking it creates every weapon component on that entity. Components that
 * need setup get it in their init block from the common weapon data, distance weakening, ShaftCC
 * and effect data held by the constructor. One instance can therefore equip any number of entities
 * with identical settings.
 */
package alternativa.tanks.battle.weapons.types.shaft

import alternativa.tanks.battle.weapons.components.ShotSoundComponent
import alternativa.tanks.battle.weapons.components.TargetHitImpactComponent
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.components.WeaponRecoilEffectComponent
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftAimedHitApplier
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftChassisLocker
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftHitEffects
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftMuzzleEffects
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftTurretRotationSpeedController
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.shaft.ShaftSFXData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC

/**
 * isLocal reaches only the shot sound component; no other component gets it.
 */
class CommonShaftConfig(
        private val weaponCommonData: WeaponCommonData,
        private val distanceWeakening: DistanceWeakening,
        private val shaftCC: ShaftCC,
        private val shaftSFXData: ShaftSFXData,
        private val isLocal: Boolean

) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {

        entity.createComponent(WeaponLifecycle::class)

        entity.createComponent(WeaponRecoilEffectComponent::class) {
            init(weaponCommonData.recoilForce)
        }

        entity.createComponent(ShotSoundComponent::class) {
            init(shaftSFXData.shotSound, isLocal)
        }

        entity.createComponent(ShaftMuzzleEffects::class) {
            init(shaftSFXData)
        }

        entity.createComponent(ShaftHitEffects::class) {
            init(shaftSFXData)
        }

        entity.createComponent(ShaftTurretRotationSpeedController::class) {
            init(shaftCC)
        }

        // Both impact components take the same impactForce; this one scales it by distance
        // weakening.
        entity.createComponent(TargetHitImpactComponent::class) {
            init(weaponCommonData.impactForce, distanceWeakening)
        }

        // The aimed hit applier takes ShaftCC rather than distance weakening.
        entity.createComponent(ShaftAimedHitApplier::class) {
            init(weaponCommonData.impactForce, shaftCC)
        }

        // Created with no init, like the lifecycle component.
        entity.createComponent(ShaftChassisLocker::class)
    }
}
