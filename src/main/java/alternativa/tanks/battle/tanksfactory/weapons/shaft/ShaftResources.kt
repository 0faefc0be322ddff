/*
 * Groups the resources a Shaft turret needs (turret model, reticle, rotation sound and shot effect
 * textures and sounds) as delegated properties of a ResourceStruct. Each property is bound through
 * resource(...) to a reference read from one of four entities: the model comes from
 * Object3DSEntity, the reticle from ShaftEntity, the rotation sound from WeaponCommonEntity and
 * the rest from ShaftShootSFXEntity.
 */
package alternativa.tanks.battle.tanksfactory.weapons.shaft

import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import platform.client.gametypes.entities.Object3DSEntity
import platform.client.gametypes.entities.ShaftEntity
import platform.client.gametypes.entities.ShaftShootSFXEntity
import platform.client.gametypes.entities.WeaponCommonEntity
import platform.client.resource.ResourceMetadataRegistry
import platform.client.resource.ResourceStruct
import projects.tanks.resources.types.Tanks3DSResource

/**
 * The two registries go straight to ResourceStruct. The entities are constructor parameters only,
 * not fields, and are read just in the property delegates below.
 */
class ShaftResources(
        resourceMetadataRegistry: ResourceMetadataRegistry,
        resourceRegistry: ResourceRegistry,
        object3DSEntity: Object3DSEntity,
        weaponCommonEntity: WeaponCommonEntity,
        shaftEntity: ShaftEntity,
        sfxEntity: ShaftShootSFXEntity
) : ResourceStruct(resourceMetadataRegistry, resourceRegistry) {

    val turret3ds: Tanks3DSResource by resource(object3DSEntity.resource)

    val reticle: TextureResource by resource(shaftEntity.reticle)

    val rotationSound: SoundResource by resource(weaponCommonEntity.rotationSound)

    /**
     * This property and the seven after it all take their references from the shot effect entity.
     */
    val explosionSound: SoundResource by resource(sfxEntity.explosionSound)

    val explosionTexture: MultiframeTextureResource by resource(sfxEntity.explosionTexture)

    val hitMarkTexture: TextureResource by resource(sfxEntity.hitMarkTexture)

    val muzzleFlashTexture: MultiframeTextureResource by resource(sfxEntity.muzzleFlashTexture)

    val shotSound: SoundResource by resource(sfxEntity.shotSound)

    val targetingSound: SoundResource by resource(sfxEntity.targetingSound)

    val trailTexture: TextureResource by resource(sfxEntity.trailTexture)

    val zoomModeSound: SoundResource by resource(sfxEntity.zoomModeSound)
}
