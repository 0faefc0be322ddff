/*
 * Gathers the resource references an artillery weapon uses (its turret model, rotation sound and
 * effect textures and sounds) into one ResourceStruct built on the metadata and resource
 * registries. Each property is a read-only delegate from the inherited resource helper, whose type
 * argument names the resource class expected for that reference.
 */
package alternativa.tanks.battle.tanksfactory.weapons.artillery

import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import platform.client.gametypes.entities.ArtillerySfxEntity
import platform.client.gametypes.entities.Object3DSEntity
import platform.client.gametypes.entities.WeaponCommonEntity
import platform.client.resource.ResourceMetadataRegistry
import platform.client.resource.ResourceStruct
import projects.tanks.resources.types.Tanks3DSResource

/**
 * The entities are read only while the constructor runs: each delegate's argument is evaluated at
 * property initialization, so later changes to their fields do not reach these delegates.
 */
class ArtilleryResources(
    resourceMetadataRegistry: ResourceMetadataRegistry,
    resourceRegistry: ResourceRegistry,
    object3DSEntity: Object3DSEntity,
    weaponCommonEntity: WeaponCommonEntity,
    sfxEntity: ArtillerySfxEntity
) :
    ResourceStruct(resourceMetadataRegistry, resourceRegistry) {
    val turret3ds by resource<Tanks3DSResource>(object3DSEntity.resource)
    val rotationSound by resource<SoundResource>(weaponCommonEntity.rotationSound)
    /**
     * Explosion and smoke take MultiframeTextureResource, while trail, stream, flame and mark take
     * plain TextureResource.
     */
    val explosionTexture by resource<MultiframeTextureResource>(sfxEntity.explosionTexture)
    val smokeTexture by resource<MultiframeTextureResource>(sfxEntity.smokeTexture)
    val trailTexture by resource<TextureResource>(sfxEntity.trailTexture)
    val streamTexture by resource<TextureResource>(sfxEntity.streamTexture)
    val flameTexture by resource<TextureResource>(sfxEntity.flameTexture)
    val markTexture by resource<TextureResource>(sfxEntity.markTexture)
    /**
     * The four numbered shot sounds are separate references, apart from the far-shot sound.
     */
    val shot1Sound by resource<SoundResource>(sfxEntity.shot1Sound)
    val shot2Sound by resource<SoundResource>(sfxEntity.shot2Sound)
    val shot3Sound by resource<SoundResource>(sfxEntity.shot3Sound)
    val shot4Sound by resource<SoundResource>(sfxEntity.shot4Sound)
    val farShotSound by resource<SoundResource>(sfxEntity.farShotSound)
    val explosionSound by resource<SoundResource>(sfxEntity.explosionSound)
    val reloadSound by resource<SoundResource>(sfxEntity.reloadSound)
    val flyBySound by resource<SoundResource>(sfxEntity.flyBySound)
    val chargingSound by resource<SoundResource>(sfxEntity.chargingSound)
}
