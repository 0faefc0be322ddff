/*
 * Assembles artillery turret data from two game types. The model and common weapon entities come
 * from the weapon type, and the shot effects come from the separate skin type. All of them are
 * loaded into one ArtilleryResources and handed to ArtilleryData.
 */
package alternativa.tanks.battle.tanksfactory.weapons.artillery

import alternativa.resources.registry.ResourceRegistry
import alternativa.tanks.battle.tanksfactory.TurretData
import alternativa.tanks.battle.tanksfactory.TurretDataBuilder
import alternativa.tanks.models.tank.TankPartsCache
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.ArtilleryShotEntity
import platform.client.gametypes.entities.Object3DSEntity
import platform.client.gametypes.entities.WeaponCommonEntity
import platform.client.resource.ResourceMetadataRegistry

class ArtilleryBuilder(
        private val resourceMetadataRegistry: ResourceMetadataRegistry,
        private val resourceRegistry: ResourceRegistry,
        private val tankPartsCache: TankPartsCache
) : TurretDataBuilder {
    override suspend fun getTurretData(weaponType: GameType, shotSkinType: GameType): TurretData {
        val turratEntity: Object3DSEntity = weaponType.getEntity(Object3DSEntity::class)
        val weaponCommonEntity: WeaponCommonEntity = weaponType.getEntity(WeaponCommonEntity::class)
        val artilleryShotEntity: ArtilleryShotEntity = shotSkinType.getEntity(ArtilleryShotEntity::class)

        return ArtilleryData(weaponType, shotSkinType, ArtilleryResources(resourceMetadataRegistry, resourceRegistry,
                turratEntity, weaponCommonEntity, artilleryShotEntity.effects)
                .apply {
                    // load() runs inside apply, before the cache is asked for the turret
                    // descriptor and before ArtilleryData's init reads these resources. The
                    // descriptor returned on the next line is not kept.
                    load()
                    tankPartsCache.getTurretDescriptor(turret3ds)
                }
        )
    }
}
