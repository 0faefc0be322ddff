/*
 * Turns a Smoky weapon type, a shot skin type, loaded SmokyResources and a turret descriptor into
 * a configuration for a battle entity. The init block derives reload time, common weapon data,
 * distance weakening and vertical auto-aiming from the weapon type. It also builds shot effect
 * data from the skin's effects and lights plus the resources, and folds all of this into one
 * CompositeEntityConfig. getTurretConfig later combines that stored config with a visual config
 * built from the given materials and the turret model.
 */
package alternativa.tanks.battle.tanksfactory.weapons.smoky

import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretVisualConfig
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.AllTurretMaterials
import alternativa.tanks.battle.objects.tank.tankskin.turret.TurretDescriptor
import alternativa.tanks.battle.tanksfactory.TurretData
import alternativa.tanks.battle.tanksfactory.weapons.createDistanceWeakening
import alternativa.tanks.battle.tanksfactory.weapons.createWeaponCommonData
import alternativa.tanks.battle.tanksfactory.weapons.getAutoAiming
import alternativa.tanks.battle.tanksfactory.weapons.getReloadTimeMs
import alternativa.tanks.battle.weapons.CommonRotatingTurretConfig
import alternativa.tanks.battle.weapons.DefaultAimAssistSettings
import alternativa.tanks.battle.weapons.components.RotatingTurretParamsCalculator
import alternativa.tanks.battle.weapons.types.smoky.CommonSmokyConfig
import alternativa.tanks.battle.weapons.types.smoky.LocalSmokyConfig
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.display.usertitle.component.WeaponTimeUserTitleComponent
import alternativa.tanks.models.CompositeEntityConfig
import alternativa.tanks.models.weapon.smoky.sfx.SmokySFXData
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.LightingSFXEntity
import platform.client.gametypes.entities.SmokyShootSFXEntity
import platform.client.gametypes.entities.SmokyShotEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.smoky.SmokyShootSFXCC
import projects.tanks.resources.types.Tanks3DSResource
import tanks.material.paint.TextureResourcesRegistry

class SmokyData(weaponType: GameType,
                shotSkinType: GameType,
                resources: SmokyResources,
                turretDescriptor: TurretDescriptor) : TurretData {

    override val turretResource3DS: Tanks3DSResource = resources.turret3ds
    /**
     * Built once in init and reused by every getTurretConfig call.
     */
    private val config: CompositeEntityConfig

    init {
        val reloadTimeMs = getReloadTimeMs(weaponType)
        val weaponCommonData = createWeaponCommonData(weaponType)
        val distanceWeakening = createDistanceWeakening(weaponType)
        // Auto-aiming takes the distance weakening as input, so the weakening has to be created
        // first.
        val verticalAutoAiming = getAutoAiming(weaponType, distanceWeakening)
        val shotSkinEntity = shotSkinType.getEntity(SmokyShotEntity::class)
        // The shot skin entity is read again from its type here. Its effects select which
        // resources are packed into the effect config, and its lights supply the lighting part.
        val smokyShootSfxConfig = getSmokyShootSFXCC(shotSkinEntity.effects, resources, shotSkinEntity.lights)
        // A fresh TextureResourcesRegistry is created for each SmokyData instance.
        val smokySfxData = SmokySFXData.build(TextureResourcesRegistry(), smokyShootSfxConfig)

        // The steps are listed as the rotating turret setup, the common Smoky config, the local
        // config with reload time and aiming, and a lambda that adds the weapon time user title
        // component.
        config = CompositeEntityConfig(listOf<(BattleEntity) -> Unit>(
                CommonRotatingTurretConfig(turretDescriptor, weaponCommonData, resources.rotationSound.audioData, false, RotatingTurretParamsCalculator::class),
                CommonSmokyConfig(weaponCommonData, distanceWeakening, smokySfxData, true),
                LocalSmokyConfig(weaponCommonData, reloadTimeMs, verticalAutoAiming, distanceWeakening, DefaultAimAssistSettings),
                { entity -> entity.createComponent<WeaponTimeUserTitleComponent>() }
        ))
    }

    /**
     * Sizes are converted to Short through Int. If the entity holds fractional sizes, toInt drops
     * the fraction (250.7 becomes 250), and toShort keeps only the low 16 bits of that Int.
     */
    private fun getSmokyShootSFXCC(sfxEntity: SmokyShootSFXEntity, resources: SmokyResources, lightingSFXEntity: LightingSFXEntity): SmokyShootSFXCC {
        return SmokyShootSFXCC(
                sfxEntity.criticalHitSize.toInt().toShort(),
                resources.criticalHitTexture,
                resources.explosionMarkTexture,
                sfxEntity.explosionSize.toInt().toShort(),
                resources.explosionSound,
                resources.explosionTexture,
                lightingSFXEntity.toServerEntity(),
                resources.shotSound,
                resources.shotTexture
        )
    }

    /**
     * Each call pairs the same weapon config with a new CommonTurretVisualConfig for the given
     * materials, so only the visuals differ between calls.
     */
    override fun getTurretConfig(materials: AllTurretMaterials): (BattleEntity) -> Unit {
        return CompositeEntityConfig(config, CommonTurretVisualConfig(turretResource3DS, materials))
    }
}
