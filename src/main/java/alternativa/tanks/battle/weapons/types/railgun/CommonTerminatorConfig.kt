/*
 * Sets up a battle entity as a combined weapon by attaching a fixed series of components whenever
 * an instance is invoked with that entity. Numbers come from the common weapon data and the
 * TerminatorCC: recoil, kickback, impact force, weakening coefficient, charging time and the
 * secondary config. Visual and sound assets come from three sfx sets: railgun data for the primary
 * shot, charge and hit marks; rocket launcher data for rockets and aiming sounds; terminator data
 * for muzzles. The instance keeps no state beyond its constructor arguments.
 */
package alternativa.tanks.battle.weapons.types.railgun

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.tanks.battle.weapons.aiming.components.AimingSoundEffectsComponent
import alternativa.tanks.battle.weapons.components.RotatingTurretParamsCalculator
import alternativa.tanks.battle.weapons.components.ShotDustEffectComponent
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.effects.components.ExplosionMarkComponent
import alternativa.tanks.battle.weapons.types.railgun.components.RailgunHitImpactApplier
import alternativa.tanks.battle.weapons.types.striker.components.StrikerRocketFactory
import alternativa.tanks.battle.weapons.types.terminator.components.TerminatorPrimaryChargeEffects
import alternativa.tanks.battle.weapons.types.terminator.components.TerminatorPrimaryShotEffects
import alternativa.tanks.battle.weapons.types.terminator.components.TerminatorRecoilComponent
import alternativa.tanks.battle.weapons.types.terminator.components.TerminatorSecondaryEffects
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.railgun.RailgunSFXData
import alternativa.tanks.models.weapon.rocketlauncher.sfx.RocketLauncherSfxData
import alternativa.tanks.models.weapon.terminator.sfx.TerminatorSfxData
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.TerminatorCC

/**
 * Implementing (BattleEntity) -> Unit lets an instance be passed wherever an entity initializer
 * function is expected. The optional additionalRocketConfig is handed to the rocket factory
 * unchanged, null included.
 */
class CommonTerminatorConfig(
        private val weaponCommonData: WeaponCommonData,
        private val terminatorCC: TerminatorCC,
        private val terminatorSfxData: TerminatorSfxData,
        private val railgunSfxData: RailgunSFXData,
        private val rocketLauncherSfxData: RocketLauncherSfxData,
        private val additionalRocketConfig: ((BattleEntity) -> Unit)? = null,
        private val rocketMesh: Mesh
) : (BattleEntity) -> Unit {
    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponLifecycle>()
        entity.createComponent<TerminatorRecoilComponent> {
            // Recoil uses the shared weapon recoil force, while kickback is read from the
            // TerminatorCC secondary settings.
            init(recoilForce = weaponCommonData.recoilForce, kickback = terminatorCC.secondaryKickback)
        }
        entity.createComponent<ShotDustEffectComponent> {
            // The layer count is a fixed seven, not read from any config.
            init(layersCount = 7)
        }
        entity.createComponent<RailgunHitImpactApplier> {
            // Pairs the common impact force with the primary config's weakening coefficient.
            init(weaponCommonData.impactForce, terminatorCC.primaryCC.weakeningCoeff)
        }
        entity.createComponent<ExplosionMarkComponent> {
            // The second argument is a literal 50f rather than a configured value.
            init(railgunSfxData.hitMarkMaterial, 50f)
        }
        entity.createComponent<TerminatorSecondaryEffects> {
            // Each factory is a lambda, so the muzzle, back smoke and turbulence are built only
            // when the component calls it, with the component-supplied receiver as this.
            init(
                    createMuzzle = {
                        terminatorSfxData.createMuzzle(this)
                    },
                    createBackSmoke = {
                        createBackSmoke(railgunSfxData.backBurnSmoke, this)
                    },
                    createTurbulence = {
                        createTurbulence(railgunSfxData.shotTurbulence, this)
                    }
            )
        }
        entity.createComponent<TerminatorPrimaryShotEffects> { init(railgunSfxData = railgunSfxData) }
        entity.createComponent<TerminatorPrimaryChargeEffects> {
            // The charging muzzle is also built lazily, through the terminator sfx data, like the
            // secondary muzzle above.
            init(
                    registry = railgunSfxData.registry,
                    chargingTimeMsec = terminatorCC.primaryCC.chargingTimeMsec,
                    railgunSfxData = railgunSfxData,
                    createChargingMuzzle = {
                        terminatorSfxData.createChargingMuzzle(this)
                    }
            )
        }
        // Rockets reuse the striker factory, fed the secondary config, the rocket launcher sfx,
        // the given mesh and the optional extra setup.
        entity.createComponent<StrikerRocketFactory> {
            init(
                    weaponCommonData.impactForce,
                    terminatorCC.secondaryCC,
                    rocketLauncherSfxData,
                    rocketMesh,
                    additionalRocketConfig
            )
        }
        // All three aiming sounds come from the rocket launcher sfx data.
        entity.createComponent<AimingSoundEffectsComponent> {
            init(
                    aimingSound = rocketLauncherSfxData.aimingSound,
                    aimingCompleteSound = rocketLauncherSfxData.aimingCompleteSound,
                    aimingTargetLostSound = rocketLauncherSfxData.targetLostSound
            )
        }
        // Like WeaponLifecycle, this component is created without an init call.
        entity.createComponent<RotatingTurretParamsCalculator>()
    }
}
