/*
 * Attaches the smoky weapon's shared components to a BattleEntity when the config is invoked.
 * These are lifecycle, recoil, hit impact, shot sound, dust, muzzle flash, explosion effects,
 * explosion marks and the critical-hit effect. Each component is initialized from the captured
 * weapon data, distance weakening, SFX data and local flag.
 */
package alternativa.tanks.battle.weapons.types.smoky

import alternativa.tanks.battle.weapons.components.ShotDustEffectComponent
import alternativa.tanks.battle.weapons.components.ShotSoundComponent
import alternativa.tanks.battle.weapons.components.TargetHitImpactComponent
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.components.WeaponRecoilEffectComponent
import alternativa.tanks.battle.weapons.effects.components.ExplosionEffectsComponent
import alternativa.tanks.battle.weapons.effects.components.ExplosionMarkComponent
import alternativa.tanks.battle.weapons.types.smoky.components.SmokyCriticalHitEffectComponent
import alternativa.tanks.battle.weapons.types.smoky.components.SmokyMuzzleFlashComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.smoky.sfx.SmokySFXData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening

/**
 * Stores its inputs at construction, so the same instance can be invoked later and on more than
 * one entity.
 */
class CommonSmokyConfig(
        private val commonData: WeaponCommonData,
        private val distanceWeakening: DistanceWeakening,
        private val sfxData: SmokySFXData,
        private val isLocal: Boolean
) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent(WeaponLifecycle::class)
        entity.createComponent(WeaponRecoilEffectComponent::class) {
            init(commonData.recoilForce)
        }
        entity.createComponent(TargetHitImpactComponent::class) {
            init(
                    commonData.impactForce,
                    distanceWeakening
            )
        }
        entity.createComponent(ShotSoundComponent::class) {
            // isLocal reaches only the shot sound component in this config.
            init(
                    sfxData.shotSound,
                    isLocal
            )
        }
        entity.createComponent(ShotDustEffectComponent::class) {
            // Uses a fixed literal rather than a value from commonData or sfxData.
            init(7)
        }
        entity.createComponent(SmokyMuzzleFlashComponent::class) {
            init(sfxData.muzzleFlashMaterial, sfxData.shotLightAnimation)
        }
        entity.createComponent(ExplosionEffectsComponent::class) {
            // Inside with, the unqualified names resolve to sfxData properties. 110.0f is a fixed
            // literal placed between them.
            with(sfxData) {
                init(hitLightAnimation, 110.0f, explosionAnimation, explosionSize, explosionSound)
            }
        }
        entity.createComponent(ExplosionMarkComponent::class) {
            // The mark material comes from sfxData, while 250.0f is fixed here.
            init(sfxData.explosionMarkMaterial, 250.0f)
        }

        // Receives the whole SFX data object, unlike the other components, which get single
        // fields.
        entity.createComponent(SmokyCriticalHitEffectComponent::class) {
            init(sfxData)
        }
    }

}
