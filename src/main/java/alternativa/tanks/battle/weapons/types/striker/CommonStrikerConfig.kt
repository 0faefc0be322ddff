/*
 * Sets up the shared components of a Striker weapon entity: lifecycle, rocket creation, recoil,
 * sounds and shot dust. The config is itself a function of BattleEntity, so a caller applies it to
 * an entity as if it were a lambda. Every value it hands to the components comes from the
 * constructor arguments, which it never changes.
 */
package alternativa.tanks.battle.weapons.types.striker

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.tanks.battle.weapons.components.ShotDustEffectComponent
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.components.WeaponRecoilEffectComponent
import alternativa.tanks.battle.weapons.types.striker.components.StrikerRocketFactory
import alternativa.tanks.battle.weapons.types.striker.components.StrikerSoundEffects
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.rocketlauncher.sfx.RocketLauncherSfxData
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.RocketLauncherCC

/**
 * additionalRocketConfig defaults to null and is not applied here. It is only handed on to the
 * rocket factory.
 */
class CommonStrikerConfig(private val weaponCommonData: WeaponCommonData, private val rocketLauncherCC: RocketLauncherCC, private val rocketLauncherSfxData: RocketLauncherSfxData, private val rocketMesh: Mesh, private val additionalRocketConfig: ((BattleEntity) -> Unit)? = null) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent(WeaponLifecycle::class)
        // The rocket factory gets the impact force from the common weapon data, together with the
        // launcher parameters, the sfx data, the rocket mesh and the optional extra config.
        entity.createComponent(StrikerRocketFactory::class) {
            init(weaponCommonData.impactForce, rocketLauncherCC, rocketLauncherSfxData,
                    rocketMesh, additionalRocketConfig)
        }
        entity.createComponent(WeaponRecoilEffectComponent::class) {
            init(weaponCommonData.recoilForce)
        }
        // The sound component takes its four sounds from the same sfx data that the rocket factory
        // receives, so both must come from one RocketLauncherSfxData.
        entity.createComponent(StrikerSoundEffects::class) {
            init(rocketLauncherSfxData.shotSounds, rocketLauncherSfxData.aimingSound,
                    rocketLauncherSfxData.aimingCompleteSound, rocketLauncherSfxData.targetLostSound)
        }
        entity.createComponent(ShotDustEffectComponent::class) {
            init(1)
        }
    }

}
