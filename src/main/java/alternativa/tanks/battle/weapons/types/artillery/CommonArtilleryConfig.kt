/*
 * Configures a battle entity as an artillery weapon by attaching its lifecycle, shot effects,
 * recoil, shot dust and shell factory components. Constructor arguments hold all the data, and
 * each call to invoke creates the components and initialises each one in its own init block from
 * that data. The optional additionalShellConfig reaches only the shell factory.
 */
package alternativa.tanks.battle.weapons.types.artillery

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.tanks.battle.weapons.components.ShotDustEffectComponent
import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.components.WeaponRecoilEffectComponent
import alternativa.tanks.battle.weapons.types.artillery.components.ArtilleryShellFactory
import alternativa.tanks.battle.weapons.types.artillery.components.ArtilleryShotEffects
import alternativa.tanks.battle.weapons.types.artillery.models.sfx.ArtillerySfxData
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.common.WeaponCommonData
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.ArtilleryCC
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * Implements (BattleEntity) -> Unit, so an instance can be passed anywhere an entity configurator
 * function is expected.
 */
class CommonArtilleryConfig(
    private val weaponCommonData: WeaponCommonData,
    private val artilleryCC: ArtilleryCC,
    private val artillerySfxData: ArtillerySfxData,
    private val shellMesh: Mesh,
    private val shellMaterial: SingleTextureMaterial,
    private val additionalShellConfig: ((BattleEntity) -> Unit)? = null
) : (BattleEntity) -> Unit {
    /**
     * Keeps no per-entity state, so one instance can configure any number of entities with the
     * same data.
     */
    override fun invoke(entity: BattleEntity) {
        // Common weapon components
        entity.createComponent(WeaponLifecycle::class)

        // All features
        entity.createComponent(ArtilleryShotEffects::class) {
            init(artillerySfxData)
        }
        entity.createComponent(WeaponRecoilEffectComponent::class) {
            // Recoil strength comes from the shared weapon data, not from artilleryCC.
            init(weaponCommonData.recoilForce)
        }
        entity.createComponent(ShotDustEffectComponent::class) {
            init(7)
        }
        // The shell factory gets the impact force, the artillery parameters, the sound and visual
        // data and the shell's mesh and material. additionalShellConfig is forwarded unchanged and
        // stays null when none was given.
        entity.createComponent(ArtilleryShellFactory::class) {
            init(
                    weaponCommonData.impactForce,
                    artilleryCC,
                    artillerySfxData,
                    shellMesh,
                    shellMaterial,
                    additionalShellConfig
            )
        }
    }
}
