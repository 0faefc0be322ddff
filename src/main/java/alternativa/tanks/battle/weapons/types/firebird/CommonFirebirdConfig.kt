/*
 * Works as an entity configurator: invoking it on a battle entity creates four components, two
 * lifecycles, the stream effects built from the flamethrower's range and cone angle, the effect
 * data and shared effect params, and the sound built from the shooting sound. Each component with
 * settings gets them through its own init call inside the createComponent block.
 */
package alternativa.tanks.battle.weapons.types.firebird

import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.stream.components.StreamWeaponEffects
import alternativa.tanks.battle.weapons.stream.components.StreamWeaponLifecycle
import alternativa.tanks.battle.weapons.stream.components.StreamWeaponSound
import alternativa.tanks.battle.weapons.stream.effects.StreamWeaponGraphicEffect.EffectParams
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.streamweapon.StreamWeaponSFXData
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.flamethrower.FlameThrowerCC

/**
 * What every tank with a flamethrower has, local or remote: the weapon's lifecycle, and the stream's
 * look and sound while it fires (a wide flame that grows as it flies).
 */
class CommonFirebirdConfig(private val cc: FlameThrowerCC, private val sfxData: StreamWeaponSFXData) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponLifecycle>()
        entity.createComponent<StreamWeaponLifecycle>()
        entity.createComponent<StreamWeaponEffects> {
            init(cc.range, cc.coneAngle, sfxData, EFFECT_PARAMS)
        }
        entity.createComponent<StreamWeaponSound> {
            init(sfxData.shootingSound)
        }
    }

    companion object {
        /**
         * Shared by every instance; particles grow from size 60 to 400, so a flame particle ends
         * about 6.7 times as large as it starts, and particles start 20 from the muzzle with a
         * random offset of up to 10.
         */
        private val EFFECT_PARAMS = EffectParams(
            muzzlePlaneWidth = 60f,
            muzzlePlaneLength = 150f,
            particleStartSize = 60f,
            particleEndSize = 400f,
            particleMuzzleOffset = 20f,
            particleMuzzleRandomOffset = 10f
        )
    }
}
