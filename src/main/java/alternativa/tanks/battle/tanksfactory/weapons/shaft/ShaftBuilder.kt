/*
 * Builds the turret data for a Shaft weapon from two game types. It reads the shaft, model and
 * common weapon entities from the weapon type, and takes only the effects entity from the shot
 * skin. ShaftResources then loads the assets these entities refer to. The turret descriptor is
 * looked up from the loaded turret model, and everything is wrapped in a ShaftData.
 */
package alternativa.tanks.battle.tanksfactory.weapons.shaft

import alternativa.resources.registry.ResourceRegistry
import alternativa.tanks.battle.tanksfactory.TurretData
import alternativa.tanks.battle.tanksfactory.TurretDataBuilder
import alternativa.tanks.models.tank.TankPartsCache
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.Object3DSEntity
import platform.client.gametypes.entities.ShaftEntity
import platform.client.gametypes.entities.ShaftShotEntity
import platform.client.gametypes.entities.WeaponCommonEntity
import platform.client.resource.ResourceMetadataRegistry

class ShaftBuilder(
        private val resourceMetadataRegistry: ResourceMetadataRegistry,
        private val resourceRegistry: ResourceRegistry,
        private val tankPartsCache: TankPartsCache) 
    : TurretDataBuilder {

    /**
     * Suspends while resources load. load() runs before turret3ds is read, so the descriptor
     * lookup and ShaftData both work from loaded resources.
     */
    override suspend fun getTurretData(weaponType: GameType, shotSkinType: GameType): TurretData {
        // The same weaponType yields different entities here, chosen by each variable's declared
        // type.
        val shaftEntity: ShaftEntity = weaponType.getEntity()
        val shaftShotEntity: ShaftShotEntity = shotSkinType.getEntity()
        val object3DSEntity: Object3DSEntity = weaponType.getEntity()
        val weaponCommonEntity: WeaponCommonEntity = weaponType.getEntity()
        val shaftResources = ShaftResources(resourceMetadataRegistry, resourceRegistry, object3DSEntity, weaponCommonEntity,
                shaftEntity, shaftShotEntity.effects)
        shaftResources.load()
        val turretDescriptor = tankPartsCache.getTurretDescriptor(shaftResources.turret3ds)
        return ShaftData(weaponType, shotSkinType, shaftResources, turretDescriptor)
    }
}
