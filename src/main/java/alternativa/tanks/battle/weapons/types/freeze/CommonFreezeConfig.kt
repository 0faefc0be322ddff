/*
 * Builds the freeze gun's shared components on a battle entity when this config is invoked with
 * it. The two lifecycle components come first; then the stream effects, sized by the freeze
 * settings' damage range and cone angle and drawn with the effect data; then the shooting sound
 * from that same effect data. The particle and muzzle-plane sizes do not come from cc or sfxData.
 * They are fixed in EFFECT_PARAMS.
 */
package alternativa.tanks.battle.weapons.types.freeze

import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.stream.components.StreamWeaponEffects
import alternativa.tanks.battle.weapons.stream.components.StreamWeaponLifecycle
import alternativa.tanks.battle.weapons.stream.components.StreamWeaponSound
import alternativa.tanks.battle.weapons.stream.effects.StreamWeaponGraphicEffect.EffectParams
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.streamweapon.StreamWeaponSFXData
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.freeze.FreezeCC

/**
 * What every tank with a freeze gun has, local or remote: the weapon's lifecycle, and the stream's
 * look and sound while it fires (a narrower cold cloud).
 */
class CommonFreezeConfig(private val cc: FreezeCC, private val sfxData: StreamWeaponSFXData) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponLifecycle>()
        entity.createComponent<StreamWeaponLifecycle>()
        entity.createComponent<StreamWeaponEffects> {
            // The drawn stream takes its reach and spread from the damage area's range and cone
            // angle. It therefore follows any change to those values in FreezeCC.
            init(cc.damageAreaRange, cc.damageAreaConeAngle, sfxData, EFFECT_PARAMS)
        }
        entity.createComponent<StreamWeaponSound> {
            init(sfxData.shootingSound)
        }
    }

    companion object {
        /**
         * This single EffectParams lives in the companion object, so every freeze gun on this
         * client shares the same fixed sizes.
         */
        private val EFFECT_PARAMS = EffectParams(
            muzzlePlaneWidth = 50f,
            muzzlePlaneLength = 130f,
            particleStartSize = 50f,
            particleEndSize = 300f,
            particleMuzzleOffset = 20f,
            particleMuzzleRandomOffset = 10f
        )
    }
}
