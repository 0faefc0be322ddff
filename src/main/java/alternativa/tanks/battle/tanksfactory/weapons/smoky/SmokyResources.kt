/*
 * Gathers the asset handles for a Smoky turret into one ResourceStruct. The turret model comes
 * from the object entity, the rotation sound from the common weapon entity, and every shot, hit
 * and explosion asset from the shoot SFX entity. Each property is delegated through the base
 * class's resource(...) with the matching entity field.
 */
package alternativa.tanks.battle.tanksfactory.weapons.smoky

import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import platform.client.gametypes.entities.Object3DSEntity
import platform.client.gametypes.entities.SmokyShootSFXEntity
import platform.client.gametypes.entities.WeaponCommonEntity
import platform.client.resource.ResourceMetadataRegistry
import platform.client.resource.ResourceStruct
import projects.tanks.resources.types.Tanks3DSResource

class SmokyResources(
        resourceMetadataRegistry: ResourceMetadataRegistry,
        resourceRegistry: ResourceRegistry,
        object3DSEntity: Object3DSEntity,
        weaponCommonEntity: WeaponCommonEntity,
        sfxEntity: SmokyShootSFXEntity
) : ResourceStruct(resourceMetadataRegistry, resourceRegistry) {

    val turret3ds: Tanks3DSResource by resource(object3DSEntity.resource)

    val rotationSound: SoundResource by resource(weaponCommonEntity.rotationSound)

    val shotTexture: TextureResource by resource(sfxEntity.shotTexture)
    /**
     * The explosion and critical-hit textures are typed as multiframe resources, unlike the
     * single-frame shot and explosion-mark textures, so moving a field between these groups
     * changes its declared type.
     */
    val explosionTexture: MultiframeTextureResource by resource(sfxEntity.explosionTexture)

    val criticalHitTexture: MultiframeTextureResource by resource(sfxEntity.criticalHitTexture)

    val explosionMarkTexture: TextureResource by resource(sfxEntity.explosionMarkTexture)

    val shotSound: SoundResource by resource(sfxEntity.shotSound)
    val explosionSound: SoundResource by resource(sfxEntity.explosionSound)

}
