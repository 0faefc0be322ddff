/*
 * Gathers the resources a Twins weapon needs into one ResourceStruct, pulling each reference from
 * one of three entities passed in: the turret model from the 3DS entity, the rotation sound from
 * the common weapon entity, and the five shot effects from the shoot sound-effect entity. Each
 * property is a delegate built by the inherited resource() call, so its value comes through that
 * delegate and is not stored by this class.
 */
package alternativa.tanks.battle.tanksfactory.weapons.twins

import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import platform.client.gametypes.entities.Object3DSEntity
import platform.client.gametypes.entities.TwinsShootSFXEntity
import platform.client.gametypes.entities.WeaponCommonEntity
import platform.client.resource.ResourceMetadataRegistry
import platform.client.resource.ResourceStruct
import projects.tanks.resources.types.Tanks3DSResource

/**
 * Both registries go straight to ResourceStruct; the three entities are read only inside the
 * property delegates below.
 */
class TwinsResources(resourceMetadataRegistry: ResourceMetadataRegistry, resourceRegistry: ResourceRegistry, object3DSEntity: Object3DSEntity, weaponCommonEntity: WeaponCommonEntity, sfxEntity: TwinsShootSFXEntity) : ResourceStruct(resourceMetadataRegistry, resourceRegistry) {

    val turret3ds: Tanks3DSResource by resource(object3DSEntity.resource)
    val rotationSound: SoundResource by resource(weaponCommonEntity.rotationSound)
    /**
     * Explosion and shot use multiframe textures, unlike the single-frame hit mark and muzzle
     * flash.
     */
    val explosionTexture: MultiframeTextureResource by resource(sfxEntity.explosionTexture)
    val hitMarkTexture: TextureResource by resource(sfxEntity.hitMarkTexture)
    val muzzleFlashTexture: TextureResource by resource(sfxEntity.muzzleFlashTexture)
    val shotSound: SoundResource by resource(sfxEntity.shotSound)
    val shotTexture: MultiframeTextureResource by resource(sfxEntity.shotTexture)

}
