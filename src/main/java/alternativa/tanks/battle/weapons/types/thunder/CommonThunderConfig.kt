/*
 * Builds the Thunder weapon's behaviour onto a battle entity when invoked as a function. invoke
 * creates components for lifecycle, recoil, direct-hit impact, optional splash, shot sound, dust,
 * muzzle flash, explosion effects and explosion marks. It initialises each from the constructor's
 * common data, distance weakening and effects data. The entity must already hold a TurretComponent
 * and a CommonTurretSkinComponent, since the muzzle effect is built from them. The explosion mark
 * radius and camera offset default to 250 and 110.
 */
package alternativa.tanks.battle.weapons.types.thunder

import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.battle.weapons.components.ShotDustEffectComponent
import alternativa.tanks.battle.weapons.components.ShotSoundComponent
import alternativa.tanks.battle.weapons.components.SplashImpactComponent
import alternativa.tanks.battle.weapons.components.TargetHitImpactComponent
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.components.WeaponRecoilEffectComponent
import alternativa.tanks.battle.weapons.effects.components.ExplosionEffectsComponent
import alternativa.tanks.battle.weapons.effects.components.ExplosionMarkComponent
import alternativa.tanks.battle.weapons.effects.components.MuzzleShotEffectComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.splash.SplashParams
import alternativa.tanks.models.weapon.thunder.ThunderSFXData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening

class CommonThunderConfig(
        private val commonData: WeaponCommonData,
        private val distanceWeakening: DistanceWeakening,
        private val splashParams: SplashParams?,
        private val sfxData: ThunderSFXData,
        private val isLocal: Boolean,
        private val explosionMarkRadius: Float = 250f,
        private val explosionOffsetToCamera: Float = 110f
) : Function1<BattleEntity, Unit> {

    override operator fun invoke(entity: BattleEntity) {
        entity.apply {
            createComponent<WeaponLifecycle>()
            createComponent<WeaponRecoilEffectComponent> { init(commonData.recoilForce) }
            createComponent<TargetHitImpactComponent> { init(commonData.impactForce, distanceWeakening) }
            // Splash impact is added only when splash parameters are given, and it shares the same
            // distance weakening as the direct-hit impact.
            splashParams?.also { createComponent<SplashImpactComponent> { init(splashParams, distanceWeakening) } }
            // The isLocal flag is passed to the sound component and to no other component here.
            createComponent<ShotSoundComponent> { init(sfxData.shotSound, isLocal) }
            createComponent<ShotDustEffectComponent> {
                init(7)
            }

            // These lookups need components already present on the entity before this config is
            // applied.
            val turret = getComponent<TurretComponent>()
            val tankSkin = getComponent<CommonTurretSkinComponent>()
            // Only the first muzzle of the turret descriptor gets the flash effect, so the
            // descriptor must list at least one muzzle.
            val shotEffect = ThunderShotEffect(tankSkin.root, turret.descriptor.muzzles[0], sfxData.muzzleFlashMaterial)

            createComponent<MuzzleShotEffectComponent> { init(shotEffect, sfxData.shotLightAnimation) }
            createComponent<ExplosionEffectsComponent> {
                // The shot light animation is used again here for the explosion, along with the
                // explosion's own animation, size and sound.
                init(sfxData.shotLightAnimation, explosionOffsetToCamera, sfxData.explosionAnimation, sfxData.explosionSize, sfxData.explosionSound)
            }
            createComponent<ExplosionMarkComponent> { init(sfxData.explosionMarkMaterial, explosionMarkRadius) }
        }

    }

}
