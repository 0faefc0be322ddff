/*
 * Gathers the resources a dropped battle bonus needs: the parachute's models and cord texture, the
 * box model, the pickup sound and the drop zone texture. Each one is a delegated property built by
 * ResourceStruct's resource delegate from a resource reference held on one of the two entities.
 */
package alternativa.tanks.battle.tutorial.bonuses

import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource

import platform.client.gametypes.entities.BonusCommonEntity
import platform.client.gametypes.entities.BonusParachuteEntity
import platform.client.resource.ResourceMetadataRegistry
import platform.client.resource.ResourceStruct

import projects.tanks.resources.types.Tanks3DSResource

class BattleBonusResources(
        resourceMetadataRegistry: ResourceMetadataRegistry,
        resourceRegistry: ResourceRegistry,
        bonusCommonEntity: BonusCommonEntity,
        parachuteEntity: BonusParachuteEntity
) : ResourceStruct(resourceMetadataRegistry, resourceRegistry) {
    /**
     * The first three properties come from the parachute entity.
     */
    val parachute by resource<Tanks3DSResource>(parachuteEntity.parachuteModel)
    val parachuteInner by resource<Tanks3DSResource>(parachuteEntity.parachuteInnerModel)
    val cords by resource<TextureResource>(parachuteEntity.cord)
    /**
     * The rest come from the common bonus entity.
     */
    val box by resource<Tanks3DSResource>(bonusCommonEntity.boxModel)
    val pickupSound by resource<SoundResource>(bonusCommonEntity.pickupSound)
    val dropZoneTexture by resource<TextureResource>(bonusCommonEntity.dropZone)
}
