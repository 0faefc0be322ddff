/*
 * Builds the weapon components for a Twins entity from the data given to the constructor. An
 * instance is used as a function: invoking it with a BattleEntity creates the lifecycle, recoil,
 * muzzle effect, shot dust, shot sound and shell factory components in that order. Each component
 * is initialised with its part of the constructor data. The optional additionalShellConfig is
 * handed to the shell factory as is, and isLocal reaches only the shot sound.
 */
package alternativa.tanks.battle.weapons.types.twins

import alternativa.tanks.battle.weapons.components.ShotDustEffectComponent
import alternativa.tanks.battle.weapons.components.ShotSoundComponent
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.components.WeaponRecoilEffectComponent
import alternativa.tanks.battle.weapons.types.twins.components.TwinsMuzzleEffects
import alternativa.tanks.battle.weapons.types.twins.components.TwinsShellFactory
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.twins.TwinsSFXData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins.TwinsCC

/**
 * isLocal comes after a parameter with a default, so any caller that leaves out
 * additionalShellConfig must pass isLocal by name.
 */
class CommonTwinsConfig(
    private val twinsCC: TwinsCC,
    private val sfxData: TwinsSFXData,
    private val commonData: WeaponCommonData,
    private val distanceWeakening: DistanceWeakening,
    private val additionalShellConfig: ((BattleEntity) -> Unit)? = null,
    private val isLocal: Boolean
) : (BattleEntity) -> Unit {
    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponLifecycle>()
        entity.createComponent<WeaponRecoilEffectComponent> {
            // recoilForce goes to the recoil effect, while impactForce from the same data goes to
            // the shell factory below.
            init(commonData.recoilForce)
        }
        entity.createComponent<TwinsMuzzleEffects> {
            init(sfxData)
        }
        entity.createComponent<ShotDustEffectComponent> {
            init(1)
        }
        entity.createComponent<ShotSoundComponent> {
            init(sfxData.shotSound, isLocal)
        }
        entity.createComponent<TwinsShellFactory> {
            init(twinsCC, sfxData, commonData.impactForce, distanceWeakening, additionalShellConfig)
        }
    }
}
