/*
 * Turns a Shaft weapon's game-type entities and loaded resources into a configuration applied to a
 * battle entity. The init block builds the aiming and energy parameters (ShaftCC) and the shot
 * effects (ShaftShootSFXCC). It then chains the common and local rotating-turret and shaft configs
 * into one function. getTurretConfig later appends the visual config for the given materials.
 * Kotlin's construction order guarantees config is set before any call can reach it.
 */
package alternativa.tanks.battle.tanksfactory.weapons.shaft

import alternativa.math.getAsRadians
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretVisualConfig
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.AllTurretMaterials
import alternativa.tanks.battle.objects.tank.tankskin.turret.TurretDescriptor
import alternativa.tanks.battle.tanksfactory.TurretData
import alternativa.tanks.battle.tanksfactory.get
import alternativa.tanks.battle.tanksfactory.weapons.createDistanceWeakening
import alternativa.tanks.battle.tanksfactory.weapons.createWeaponCommonData
import alternativa.tanks.battle.tanksfactory.weapons.getAutoAiming
import alternativa.tanks.battle.tanksfactory.weapons.getReloadTimeMs
import alternativa.tanks.battle.weapons.CommonRotatingTurretConfig
import alternativa.tanks.battle.weapons.DefaultAimAssistSettings
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.battle.weapons.components.RotatingTurretParamsCalculator
import alternativa.tanks.battle.weapons.types.shaft.CommonShaftConfig
import alternativa.tanks.battle.weapons.types.shaft.LocalShaftConfig
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.plus
import alternativa.tanks.models.weapon.shaft.ShaftModel
import alternativa.tanks.models.weapon.shaft.ShaftSFXData
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.LaserPointerEntity
import platform.client.gametypes.entities.LightingSFXEntity
import platform.client.gametypes.entities.ShaftEntity
import platform.client.gametypes.entities.ShaftShotEntity
import platform.client.gametypes.entities.UpgradeParamsEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.shaft.ShaftShootSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty
import projects.tanks.resources.types.Tanks3DSResource
import tanks.material.paint.TextureResourcesRegistry

/**
 * The constructor parameters are used only during construction. Of everything built, only the
 * turret model resource and the composed config are kept.
 */
class ShaftData(weaponType: GameType, shotSkinType: GameType,
                shaftResources: ShaftResources, turretDescriptor: TurretDescriptor
) : TurretData {
    override val turretResource3DS: Tanks3DSResource = shaftResources.turret3ds
    /**
     * Assigned once in init. It holds the gameplay and local-player parts of the turret setup,
     * without the visual part.
     */
    private val config: (BattleEntity) -> Unit

    /**
     * Upgradeable values come from upgradeParamsEntity by item property, and fixed ones come from
     * shaftEntity. Both targeting speeds, the targeting acceleration and both fields of view are
     * converted to radians here. All other values pass through as stored.
     */
    private fun getShaftCC(shaftEntity: ShaftEntity,
                           shaftResources: ShaftResources,
                           upgradeParamsEntity: UpgradeParamsEntity): ShaftCC {
        val shaftCC = ShaftCC(
                shaftEntity.afterShotPause,
                upgradeParamsEntity[ItemProperty.SHAFT_AIMED_SHOT_IMPACT],
                upgradeParamsEntity[ItemProperty.WEAPON_CHARGE_RATE],
                upgradeParamsEntity[ItemProperty.WEAPON_DISCHARGE_RATE],
                upgradeParamsEntity[ItemProperty.SHAFT_FAST_SHOT_ENERGY],
                getAsRadians(upgradeParamsEntity[ItemProperty.SHAFT_HORIZONTAL_TARGETING_SPEED]),
                getAsRadians(shaftEntity.initialFOV),
                shaftEntity.maxEnergy, upgradeParamsEntity[ItemProperty.SHAFT_MIN_AIMED_SHOT_ENERGY],
                getAsRadians(shaftEntity.minimumFOV),
                shaftResources.reticle,
                upgradeParamsEntity[ItemProperty.SHAFT_ROTATION_DECELERATION_COEFF],
                shaftEntity.rotationCoeffT1,
                shaftEntity.rotationCoeffT2,
                shaftEntity.shrubsHidingRadiusMax,
                shaftEntity.shrubsHidingRadius,
                getAsRadians(shaftEntity.targetingAcceleration),
                shaftEntity.targetingTransitionTime,
                getAsRadians(upgradeParamsEntity[ItemProperty.SHAFT_VERTICAL_TARGETING_SPEED]))
        // The returned object is the same instance handed to prepareShaftCCForClient.
        ShaftModel.prepareShaftCCForClient(shaftCC)
        return shaftCC
    }

    /**
     * Sounds and textures come from the loaded resources. Lighting is the only part taken from the
     * shot skin, converted with toServerEntity.
     */
    private fun getShaftSFXCC(lightingSFXEntity: LightingSFXEntity, shaftResources: ShaftResources): ShaftShootSFXCC {
        return ShaftShootSFXCC(
                shaftResources.explosionSound,
                shaftResources.explosionTexture,
                shaftResources.hitMarkTexture,
                lightingSFXEntity.toServerEntity(),
                shaftResources.muzzleFlashTexture,
                shaftResources.shotSound,
                shaftResources.targetingSound,
                shaftResources.trailTexture,
                shaftResources.zoomModeSound)
    }

    /**
     * Uses plus to put the stored config first and the visual config for these materials after it,
     * rebuilt on each call.
     */
    override fun getTurretConfig(materials: AllTurretMaterials): (BattleEntity) -> Unit {
        return config + CommonTurretVisualConfig(turretResource3DS, materials)
    }

    /**
     * Runs after the turretResource3DS initializer, because Kotlin executes property initializers
     * and init blocks in declaration order. It must assign config.
     */
    init {
        val reloadTimeMs = getReloadTimeMs(weaponType)
        val weaponCommonData = createWeaponCommonData(weaponType)
        val distanceWeakening = createDistanceWeakening(weaponType)
        // Auto-aiming is derived from distance weakening, so the weakening has to be created
        // first.
        val verticalAutoAiming = getAutoAiming(weaponType, distanceWeakening)

        val shaftEntity: ShaftEntity = weaponType.getEntity()
        val upgradeParamsEntity: UpgradeParamsEntity = weaponType.getEntity()
        // The lighting entity comes from the shot skin, while every other entity in this block
        // comes from weaponType.
        val lightingSFXEntity: LightingSFXEntity = shotSkinType.getEntity<ShaftShotEntity>().lights

        val shaftCC = getShaftCC(shaftEntity, shaftResources, upgradeParamsEntity)
        val shaftSFXCC = getShaftSFXCC(lightingSFXEntity, shaftResources)
        // Both CCs are built before the configs, because shaftCC and shaftSFXData are shared by
        // the common and local shaft configs.
        val shaftSFXData = ShaftSFXData.build(TextureResourcesRegistry(), shaftSFXCC)
        // The color is stored as a hex string with an optional "0x" prefix
        val laserPointerColor = Integer.parseInt(weaponType.getEntity<LaserPointerEntity>().laserPointerRedColor.replace("0x", ""), 16)

        // laserPointerColor above parses "0xFF0000" to "FF0000", giving 16711680; replace removes
        // every "0x", not only a leading one. The configs are chained with plus, common before
        // local, and weaponCommonData and distanceWeakening are also passed to both shaft configs.
        config = CommonRotatingTurretConfig(turretDescriptor, weaponCommonData, shaftResources.rotationSound.audioData, false,
                RotatingTurretParamsCalculator::class) +
                CommonShaftConfig(weaponCommonData, distanceWeakening, shaftCC, shaftSFXData, true) +
                LocalRotatingTurretConfig() +
                LocalShaftConfig(weaponCommonData, distanceWeakening, verticalAutoAiming,
                        shaftCC, shaftSFXData, reloadTimeMs, laserPointerColor,
                        false, DefaultAimAssistSettings)
    }
}
