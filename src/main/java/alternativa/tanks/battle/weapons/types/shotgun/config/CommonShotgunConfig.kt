/*
 * Builds the shared shotgun weapon components on an entity when invoked: recoil, hit impact,
 * muzzle dust, shot sound, a muzzle flash with light, and pellet effects. Each component is
 * created and then initialised from the constructor's weapon data, distance weakening, sound and
 * visual assets and pellet direction calculator.
 */
package alternativa.tanks.battle.weapons.types.shotgun.config

import alternativa.tanks.battle.utils.get
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.components.ShotDustEffectComponent
import alternativa.tanks.battle.weapons.components.ShotSoundComponent
import alternativa.tanks.battle.weapons.components.TargetHitImpactComponent
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.components.WeaponRecoilEffectComponent
import alternativa.tanks.battle.weapons.effects.components.MuzzleShotEffectComponent
import alternativa.tanks.battle.weapons.types.shotgun.PelletDirectionCalculator
import alternativa.tanks.battle.weapons.types.shotgun.ShotgunShotEffectsComponent
import alternativa.tanks.battle.weapons.types.shotgun.effect.ShotgunMuzzleEffect
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import alternativa.tanks.sfx.LightAnimation
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx.ShotgunSFXCC

/**
 * isLocal goes only to the shot sound component; distanceWeakening feeds both the hit impact
 * falloff and, through its distance, the pellet effects.
 */
class CommonShotgunConfig(
    private val commonData: WeaponCommonData,
    private val distanceWeakening: DistanceWeakening,
    private val sfx: ShotgunSFXCC,
    private val pelletDirectionCalculator: PelletDirectionCalculator,
    private val isLocal: Boolean
) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {

        entity.createComponent(WeaponLifecycle::class)

        entity.createComponent(WeaponRecoilEffectComponent::class) {
            init(commonData.recoilForce)
        }

        entity.createComponent(TargetHitImpactComponent::class) {
            init(commonData.impactForce, distanceWeakening)
        }

        // Эффект пыли из под дула при выстреле
        entity.createComponent(ShotDustEffectComponent::class) {
            init(7)
        }

        // Выстрел.
        entity.createComponent(ShotSoundComponent::class) {
            init(sfx.shotSound.audioData, isLocal)
        }

        // Анимация и свет, отображающие пороховой заряд.
        entity.createComponent(MuzzleShotEffectComponent::class) {
            // The muzzle effect reads GunParamsCalculator from the entity at this point, so that
            // component has to be attached before this config runs.
            init(
                ShotgunMuzzleEffect(world.effectsTexturesRegistry, sfx, entity.getComponent(GunParamsCalculator::class)),
                LightAnimation(sfx.lightingSFXEntity["shot"])
            )
        }

        // Дробь.
        entity.createComponent(ShotgunShotEffectsComponent::class) {
            // Pellet effects get the same distance value that the impact component above receives
            // inside distanceWeakening.
            init(pelletDirectionCalculator, distanceWeakening.distance, sfx)
        }
    }
}
