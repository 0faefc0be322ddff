/*
 * Builds the TurretData for a Smoky turret from two game types. The weapon type supplies the model
 * and common weapon entities, and the shot skin type supplies the shot entity whose effects select
 * the effect resources. The resource struct is loaded, its model is used to fetch a turret
 * descriptor from the parts cache, and everything is passed to SmokyData.
 */
package alternativa.tanks.battle.tanksfactory.weapons.smoky

import alternativa.resources.registry.ResourceRegistry
import alternativa.tanks.battle.tanksfactory.TurretData
import alternativa.tanks.battle.tanksfactory.TurretDataBuilder
import alternativa.tanks.models.tank.TankPartsCache
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.Object3DSEntity
import platform.client.gametypes.entities.SmokyShotEntity
import platform.client.gametypes.entities.WeaponCommonEntity
import platform.client.resource.ResourceMetadataRegistry

class SmokyBuilder(private val resourceMetadataRegistry: ResourceMetadataRegistry,
                   private val resourceRegistry: ResourceRegistry,
                   private val tankPartsCache: TankPartsCache
) : TurretDataBuilder {
    override suspend fun getTurretData(weaponType: GameType, shotSkinType: GameType): TurretData {
        val shotSkinEntity = shotSkinType.getEntity(SmokyShotEntity::class)
        val object3DSEntity = weaponType.getEntity(Object3DSEntity::class)
        val weaponCommonEntity = weaponType.getEntity(WeaponCommonEntity::class)
        // load() runs inside apply, so the struct is returned already loaded before turret3ds is
        // read on the next line.
        val resources = SmokyResources(resourceMetadataRegistry, resourceRegistry, object3DSEntity, weaponCommonEntity, shotSkinEntity.effects).apply {
            load()
        }
        // The descriptor is looked up by the loaded model resource, so turrets sharing a model go
        // to the same cache entry.
        val turretDescriptor = tankPartsCache.getTurretDescriptor(resources.turret3ds)
        return SmokyData(weaponType, shotSkinType, resources, turretDescriptor)
    }

}
