/*
 * Adds the ricochet weapon components that do not depend on local control: lifecycle, recoil, shot
 * effects, muzzle flash and the shell factory. An instance is a function value taking a
 * BattleEntity, so it can be passed wherever an entity configurator is expected. Each invocation
 * reads the same constructor values, so every entity it configures gets identical settings.
 */
package alternativa.tanks.battle.weapons.types.ricochet

import alternativa.tanks.battle.weapons.components.PlaneMuzzleFlashEffects
import alternativa.tanks.battle.weapons.components.ShotDustEffectComponent
import alternativa.tanks.battle.weapons.components.ShotSoundComponent
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.components.WeaponRecoilEffectComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.ricochet.RicochetSFXData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet.RicochetCC

/**
 * additionalShellConfig defaults to null and is passed unchanged to the shell factory; isLocal
 * only reaches the shot sound component.
 */
class CommonRicochetConfig(private val ricochetCC: RicochetCC,
                           private val weaponCommonData: WeaponCommonData,
                           private val distanceWeakening: DistanceWeakening,
                           private val sfxData: RicochetSFXData,
                           private val additionalShellConfig: ((BattleEntity) -> Unit)? = null,
                           private val isLocal: Boolean)
    : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponLifecycle>()
        // Recoil strength comes from the common weapon data, while impact force goes to the shell
        // factory instead.
        entity.createComponent<WeaponRecoilEffectComponent> { init(weaponCommonData.recoilForce) }
        entity.createComponent<ShotDustEffectComponent> { init(1) }
        entity.createComponent<ShotSoundComponent> { init(sfxData.shotSound, isLocal) }
        // Both size arguments receive MUZZLE_FLASH_SIZE, so the two dimensions always match.
        entity.createComponent<PlaneMuzzleFlashEffects>()
        { init(sfxData.muzzleFlashMaterial, sfxData.muzzleFlashLightAnimation, CommonRicochetConfig.MUZZLE_FLASH_SIZE, CommonRicochetConfig.MUZZLE_FLASH_SIZE, CommonRicochetConfig.MUZZLE_FLASH_DURATION) }
        // The factory keeps ricochet parameters, effects data, impact force and distance weakening
        // so that shells built later carry them.
        entity.createComponent<RicochetShellFactory>()
        {
            init(ricochetCC, sfxData, weaponCommonData.impactForce, distanceWeakening, additionalShellConfig)
        }
    }

    companion object {
        const val MUZZLE_FLASH_SIZE = 150.0f
        const val MUZZLE_FLASH_DURATION = 100
    }

}
