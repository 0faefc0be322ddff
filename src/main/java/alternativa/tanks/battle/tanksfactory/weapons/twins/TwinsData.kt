/*
 * Turns a Twins game type and its resources into the entity setup for a Twins turret. The
 * constructor derives reload time, common weapon data, distance weakening and auto aiming from the
 * game type, then builds the shell parameters and shoot effects. It stores them as a fixed list of
 * configurators in one CompositeEntityConfig. getTurretConfig then pairs that stored config with a
 * visual config for the materials given on each call, so only the visual part varies between
 * calls.
 */
package alternativa.tanks.battle.tanksfactory.weapons.twins

import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretVisualConfig
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.AllTurretMaterials
import alternativa.tanks.battle.objects.tank.tankskin.turret.TurretDescriptor
import alternativa.tanks.battle.tanksfactory.TurretData
import alternativa.tanks.battle.tanksfactory.get
import alternativa.tanks.battle.tanksfactory.weapons.createDistanceWeakening
import alternativa.tanks.battle.tanksfactory.weapons.createWeaponCommonData
import alternativa.tanks.battle.tanksfactory.weapons.getAutoAiming
import alternativa.tanks.battle.tanksfactory.weapons.getReloadTimeMs
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.weapons.CommonRotatingTurretConfig
import alternativa.tanks.battle.weapons.components.RotatingTurretParamsCalculator
import alternativa.tanks.battle.weapons.types.twins.CommonTwinsConfig
import alternativa.tanks.battle.weapons.types.twins.LocalTwinsConfig
import alternativa.tanks.display.usertitle.component.WeaponTimeUserTitleComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.CompositeEntityConfig
import alternativa.tanks.models.weapon.twins.TwinsSFXData
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.LightingSFXEntity
import platform.client.gametypes.entities.TwinsShotEntity
import platform.client.gametypes.entities.UpgradeParamsEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.twins.TwinsShootSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins.TwinsCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty
import projects.tanks.resources.types.Tanks3DSResource
import tanks.material.paint.TextureResourcesRegistry

class TwinsData(gameType: GameType, shotSkinType: GameType, resources: TwinsResources, turretDescriptor: TurretDescriptor) :
        TurretData {

    /**
     * Built once in init and reused by every getTurretConfig call. It holds the rotating-turret
     * setup, the shared and local Twins setup, and a step that adds the weapon-time title
     * component.
     */
    private val config: CompositeEntityConfig

    override val turretResource3DS: Tanks3DSResource = resources.turret3ds

    init {
        val reloadTimeMs = getReloadTimeMs(gameType)
        val commonData = createWeaponCommonData(gameType)
        val distanceWeakening = createDistanceWeakening(gameType)
        // Auto aiming takes the distance weakening built just above, so these two lines must stay
        // in this order.
        val autoAiming = getAutoAiming(gameType, distanceWeakening)

        val twinsCC = createTwinsCC(gameType)
        // Effect textures and sounds come from the weapon type's resources, while the lights come
        // from the shot skin type's TwinsShotEntity, so the skin type affects only the lighting in
        // this data.
        val shootSFXCC = createTwinsShootSFXCC(resources, shotSkinType.getEntity(TwinsShotEntity::class).lights)
        // A new TextureResourcesRegistry is created for each TwinsData.
        val twinsSFXData = TwinsSFXData.build(TextureResourcesRegistry(), shootSFXCC)

        // The same commonData and distanceWeakening objects are handed to several configs. isLocal
        // is fixed to true and LocalTwinsConfig is always added. The last entry is a lambda that
        // creates a WeaponTimeUserTitleComponent on the entity.
        config = CompositeEntityConfig(listOf<(BattleEntity) -> Unit>(
                CommonRotatingTurretConfig(
                        turretDescriptor = turretDescriptor,
                        weaponCommonData = commonData,
                        rotationSound = resources.rotationSound.audioData,
                        smoothInterpolatedDirection = false,
                        rotatingParamsClass = RotatingTurretParamsCalculator::class
                ),
                CommonTwinsConfig(
                        twinsCC = twinsCC,
                        sfxData = twinsSFXData,
                        commonData = commonData,
                        distanceWeakening = distanceWeakening,
                        isLocal = true
                ),
                LocalTwinsConfig(
                        weaponCommonData = commonData,
                        reloadTimeMs = reloadTimeMs,
                        autoAiming = autoAiming,
                        distanceWeakening = distanceWeakening
                ),
                { it: BattleEntity ->
                    it.createComponent<WeaponTimeUserTitleComponent>()
                }
        ))
    }

    /**
     * Reads three upgrade properties and converts each with toClientScale. The minimum-damage
     * radius becomes distance, while shell radius and speed keep their meaning.
     */
    private fun createTwinsCC(weaponType: GameType): TwinsCC {
        val upgradeParamsEntity = weaponType.getEntity(UpgradeParamsEntity::class)

        return TwinsCC(
                distance = upgradeParamsEntity.get(ItemProperty.WEAPON_MIN_DAMAGE_RADIUS).toClientScale(),
                shellRadius = upgradeParamsEntity.get(ItemProperty.SHELL_RADIUS).toClientScale(),
                speed = upgradeParamsEntity.get(ItemProperty.SHELL_SPEED).toClientScale()
        )
    }

    /**
     * Wraps the loaded Twins resources in the shoot SFX structure, converting the lighting entity
     * with toServerEntity() to fill that structure's field.
     */
    private fun createTwinsShootSFXCC(twinsResources: TwinsResources, lights: LightingSFXEntity) =
            TwinsShootSFXCC(
                    explosionTexture = twinsResources.explosionTexture,
                    hitMarkTexture = twinsResources.hitMarkTexture,
                    lightingSFXEntity = lights.toServerEntity(),
                    muzzleFlashTexture = twinsResources.muzzleFlashTexture,
                    shotSound = twinsResources.shotSound,
                    shotTexture = twinsResources.shotTexture
            )

    /**
     * Each call builds a fresh CompositeEntityConfig that nests the stored config first and then
     * the visual config, which pairs the turret model with the given materials.
     */
    override fun getTurretConfig(materials: AllTurretMaterials): (BattleEntity) -> Unit =
            CompositeEntityConfig(
                    config,
                    CommonTurretVisualConfig(turretResource3DS, materials)
            )

}
