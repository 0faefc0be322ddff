/*
 * A callable config that, when applied to a battle entity, creates the railgun's components in
 * order: lifecycle, recoil, shot dust, hit impact, charge effects, shot effects and explosion
 * mark. Each component is set up from the common weapon data, railgun params or SFX data captured
 * at construction.
 */
package alternativa.tanks.battle.weapons.types.railgun

import alternativa.tanks.battle.weapons.components.ShotDustEffectComponent
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.components.WeaponRecoilEffectComponent
import alternativa.tanks.battle.weapons.effects.components.ExplosionMarkComponent
import alternativa.tanks.battle.weapons.types.railgun.components.RailgunChargeEffects
import alternativa.tanks.battle.weapons.types.railgun.components.RailgunHitImpactApplier
import alternativa.tanks.battle.weapons.types.railgun.components.RailgunShotEffects
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.railgun.RailgunSFXData
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun.RailgunCC

class CommonRailgunConfig(
        private val weaponCommonData: WeaponCommonData,
        private val railgunCC: RailgunCC,
        private val sfxData: RailgunSFXData
) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponLifecycle>()

        entity.createComponent(WeaponRecoilEffectComponent::class) {
            init(weaponCommonData.recoilForce)
        }

        entity.createComponent(ShotDustEffectComponent::class) {
            init(7)
        }

        entity.createComponent(RailgunHitImpactApplier::class) {
            // The impact applier combines the common impact force with the railgun-specific
            // weakening coefficient.
            init(weaponCommonData.impactForce, railgunCC.weakeningCoeff)
        }

        entity.createComponent(RailgunChargeEffects::class) {
            // The charge effects get the texture registry from the entity's own world, plus the
            // charging time in milliseconds.
            init(world.effectsTexturesRegistry, railgunCC.chargingTimeMsec, sfxData)
        }

        entity.createComponent(RailgunShotEffects::class) {
            init(sfxData)
        }

        entity.createComponent(ExplosionMarkComponent::class) {
            // The hit mark material comes from the same SFX data that the charge and shot effects
            // use.
            init(sfxData.hitMarkMaterial, 50f)
        }
    }

}
