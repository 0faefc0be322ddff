/*
 * Builds the turret data for Twins. It reads the model, common weapon and shot entities from the
 * weapon game type, loads their resources, looks up a turret descriptor for the loaded model, and
 * wraps all of it in TwinsData.
 */
package alternativa.tanks.battle.tanksfactory.weapons.twins

import alternativa.resources.registry.ResourceRegistry
import alternativa.tanks.battle.tanksfactory.TurretData
import alternativa.tanks.battle.tanksfactory.TurretDataBuilder
import alternativa.tanks.models.tank.TankPartsCache
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.Object3DSEntity
import platform.client.gametypes.entities.TwinsShotEntity
import platform.client.gametypes.entities.WeaponCommonEntity
import platform.client.resource.ResourceMetadataRegistry

class TwinsBuilder(
        private val resourceMetadataRegistry: ResourceMetadataRegistry,
        private val resourceRegistry: ResourceRegistry,
        private val tankPartsCache: TankPartsCache
) : TurretDataBuilder {

    override suspend fun getTurretData(weaponType: GameType, shotSkinType: GameType): TurretData {
        val turretObjectEntity = weaponType.getEntity(Object3DSEntity::class)
        val weaponCommonEntity = weaponType.getEntity(WeaponCommonEntity::class)
        // Only the effects part of the shot entity feeds the resources here; TwinsData reads the
        // lighting part later from shotSkinType.
        val twinsShotEntity = weaponType.getEntity(TwinsShotEntity::class)

        val resources = TwinsResources(
                resourceMetadataRegistry,
                resourceRegistry,
                turretObjectEntity,
                weaponCommonEntity,
                twinsShotEntity.effects
        )
        // load() is called before turret3ds is read on the next line, so the model given to the
        // parts cache has already gone through loading.
        resources.load()

        val turretDescriptor = tankPartsCache.getTurretDescriptor(resources.turret3ds)
        return TwinsData(weaponType, shotSkinType, resources, turretDescriptor)
    }

}
