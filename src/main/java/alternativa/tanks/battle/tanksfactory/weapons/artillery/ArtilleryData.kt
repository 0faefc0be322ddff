/*
 * Turns a weapon type and a shot skin type into the entity config for an artillery turret. Init
 * does all the derivation once: reload time, common weapon data, ArtilleryCC from upgrade
 * parameters, and the sfx CC from loaded resources plus the skin's lights. These are composed into
 * a common part and a local part held in config. getTurretConfig only adds a visual part for the
 * materials it is given, so the derived data is shared by every call. ArtilleryBuilder loads the
 * resources before it constructs this class.
 */
package alternativa.tanks.battle.tanksfactory.weapons.artillery

import alternativa.ServiceDelegate
import alternativa.math.getAsRadians
import alternativa.tanks.battle.tanksfactory.get
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.AllTurretMaterials
import alternativa.tanks.battle.tanksfactory.TurretData
import alternativa.tanks.battle.tanksfactory.weapons.createWeaponCommonData
import alternativa.tanks.battle.tanksfactory.weapons.getReloadTimeMs
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.weapons.types.artillery.ArtilleryVisualConfig
import alternativa.tanks.battle.weapons.types.artillery.CommonArtilleryConfig
import alternativa.tanks.battle.weapons.types.artillery.LocalArtilleryConfig
import alternativa.tanks.battle.weapons.types.artillery.models.ArtilleryModel
import alternativa.tanks.battle.weapons.types.artillery.models.sfx.ArtillerySfxData
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.CompositeEntityConfig
import alternativa.tanks.services.hud.BattleHudService
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.ArtilleryShotEntity
import platform.client.gametypes.entities.LightingSFXEntity
import platform.client.gametypes.entities.UpgradeParamsEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.ArtilleryCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.sfx.ArtillerySfxCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty
import projects.tanks.resources.types.Tanks3DSResource
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.SingleTextureMaterial

class ArtilleryData(gameType: GameType, shotSkinType: GameType, resources: ArtilleryResources) : TurretData {
    /**
     * Resolved through ServiceDelegate and used in init only, to pass the HUD service into
     * LocalArtilleryConfig.
     */
    private val battleHudService: BattleHudService by ServiceDelegate()

    /**
     * Kept so that turretResource3DS and each visual config use the same turret model.
     */
    private val resource: Tanks3DSResource = resources.turret3ds
    /**
     * Built once in init and reused, not rebuilt, by every getTurretConfig call.
     */
    private val config: (BattleEntity) -> Unit

    init {
        val reloadTimeMs = getReloadTimeMs(gameType)

        val weaponCommonData = createWeaponCommonData(gameType)
        val artilleryCC = gameType.createArtilleryCC()
        // The lights come from the shot skin type, the same ArtilleryShotEntity whose effects
        // ArtilleryBuilder loaded, not from the weapon type.
        val artillerySfxCC = createArtillerySfxCC(resources, shotSkinType.getEntity<ArtilleryShotEntity>().lights)
        // The shell texture is looked up from ArtilleryModel.shellTexture and then wrapped in a
        // SingleTextureMaterial for the shell mesh.
        val shellTextureMaterial = TextureResourcesRegistry().get(ArtilleryModel.shellTexture)

        // Common and local parts are composed into one config. horizontalRotation is false, so
        // the turret gets no horizontal aim buttons from here. The reload sound's length in milliseconds is
        // passed alongside reloadTimeMs.
        config = CompositeEntityConfig(listOf(CommonArtilleryConfig(weaponCommonData, artilleryCC, ArtillerySfxData.build(TextureResourcesRegistry(), artillerySfxCC),
                ArtilleryModel.shellMesh, SingleTextureMaterial(shellTextureMaterial), null),
                LocalArtilleryConfig(reloadTimeMs,
                        resources.reloadSound.audioData.getBufferSizeInMs(),
                        artilleryCC,
                        horizontalRotation = false,
                        battleHudService = battleHudService))
        )
    }

    /**
     * Each call wraps the shared config with a new ArtilleryVisualConfig for the given materials,
     * so different materials cost no new derivation.
     */
    override fun getTurretConfig(materials: AllTurretMaterials): (BattleEntity) -> Unit {
        return CompositeEntityConfig(config, ArtilleryVisualConfig(resource, materials))
    }

    override val turretResource3DS: Tanks3DSResource
        get() = resource

    /**
     * Written as an extension on GameType so that it reads the upgrade parameters of the weapon
     * type that init calls it on.
     */
    private fun GameType.createArtilleryCC(): ArtilleryCC {
        val upgradeParamsEntity: UpgradeParamsEntity = getEntity(UpgradeParamsEntity::class)
        // Shell speeds and radius are converted to client scale, and initialTurretAngle is read from
        // INITIAL_TURRET_ANGLE in radians. chargingTime and shellGravityCoef are passed raw, and
        // speedsCount is truncated, so 4.9 gives 4.
        return ArtilleryCC(
                chargingTime = upgradeParamsEntity[ItemProperty.WEAPON_CHARGING_TIME],
                initialTurretAngle = upgradeParamsEntity[ItemProperty.INITIAL_TURRET_ANGLE].getAsRadians(),
                maxShellSpeed = upgradeParamsEntity[ItemProperty.MAX_SHELL_SPEED].toClientScale(),
                minShellSpeed = upgradeParamsEntity[ItemProperty.MIN_SHELL_SPEED].toClientScale(),
                shellGravityCoef = upgradeParamsEntity[ItemProperty.SHELL_GRAVITY_COEF],
                shellRadius = upgradeParamsEntity[ItemProperty.SHELL_RADIUS].toClientScale(),
                speedsCount = upgradeParamsEntity[ItemProperty.SHELL_SPEEDS_COUNT].toInt())
    }

    /**
     * The arguments are positional, so their order has to match ArtillerySfxCC's parameters. They
     * run alphabetically by name, with the lighting entity, converted by toServerEntity, placed
     * between flyBySound and markTexture.
     */
    private fun createArtillerySfxCC(
            resources: ArtilleryResources,
            lightingSfxEntity: LightingSFXEntity) =
            ArtillerySfxCC(resources.chargingSound, resources.explosionSound, resources.explosionTexture,
                    resources.farShotSound, resources.flameTexture, resources.flyBySound,
                    lightingSfxEntity.toServerEntity(), resources.markTexture, resources.reloadSound,
                    resources.shot1Sound, resources.shot2Sound, resources.shot3Sound, resources.shot4Sound,
                    resources.smokeTexture, resources.streamTexture, resources.trailTexture)

}
