/*
 * Resolves a battle map's main resource, its prop library dependencies and its six skybox textures
 * from metadata, then loads all of them in one batch and wraps them in a MapResources. The
 * companion's load is the entry point; getDependencies and getTextureResource turn metadata ids
 * into ResourceInfo and pass it to getOrCreateResource, which asks the registry first and creates
 * a resource only on a miss.
 */
package alternativa.tanks.battle.map

import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceInfo
import alternativa.resources.types.TextureResource
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.BattleMapEntity
import platform.client.resource.ResourceMetadataRegistry
import platform.client.resource.loadResources
import projects.tanks.resources.types.MapResource
import projects.tanks.resources.types.PropLibResource

class MapResources(val mapResource: MapResource, val propLibResources: List<PropLibResource>, val skyboxFront: TextureResource, val skyboxBack: TextureResource, val skyboxTop: TextureResource, val skyboxBottom: TextureResource, val skyboxLeft: TextureResource, val skyboxRight: TextureResource) {

    companion object {

        suspend fun load(mapGameType: GameType, resourceRegistry: ResourceRegistry, resourceMetadataRegistry: ResourceMetadataRegistry): MapResources {
            val entity = mapGameType.getEntity<BattleMapEntity>()
            val mapResourceMetadata = resourceMetadataRegistry.getMapResourceMetadata(entity.resource)
            val resourceInfo = mapResourceMetadata.resourceInfo
            // The cast assumes the registry yields a MapResource for map metadata; any other
            // resource type throws ClassCastException here.
            val mapResource = getOrCreateResource(resourceRegistry, resourceInfo) as MapResource
            // Prop libraries come from the map metadata's dependency ids, so dependencies of any
            // other type are dropped here.
            val propLibResources = getDependencies<PropLibResource>(mapResourceMetadata.dependencies, resourceRegistry, resourceMetadataRegistry)
            val mapParams = mapResourceMetadata.mapParams
            val skyboxFront = getTextureResource(mapParams.skyboxFrontSide, resourceRegistry, resourceMetadataRegistry)
            val skyboxBack = getTextureResource(mapParams.skyboxBackSide, resourceRegistry, resourceMetadataRegistry)
            val skyboxTop = getTextureResource(mapParams.skyboxTopSide, resourceRegistry, resourceMetadataRegistry)
            val skyboxBottom = getTextureResource(mapParams.skyboxBottomSide, resourceRegistry, resourceMetadataRegistry)
            val skyboxLeft = getTextureResource(mapParams.skyboxLeftSide, resourceRegistry, resourceMetadataRegistry)
            val skyboxRight = getTextureResource(mapParams.skyboxRightSide, resourceRegistry, resourceMetadataRegistry)

            // A single loadResources call covers everything, so the returned object holds loaded
            // resources: the map first, then prop libraries in dependency order, then skybox sides
            // front, back, top, bottom, left, right.
            loadResources(listOf(mapResource) + propLibResources + listOf(skyboxFront,
                    skyboxBack,
                    skyboxTop,
                    skyboxBottom,
                    skyboxLeft,
                    skyboxRight))

            return MapResources(mapResource, propLibResources, skyboxFront, skyboxBack, skyboxTop, skyboxBottom, skyboxLeft, skyboxRight)
        }

        /**
         * Ids without metadata map to null and, like resources of other types, are removed by
         * filterIsInstance, so the list can be shorter than ids; e.g. three ids where one has no
         * metadata and one is a texture give one PropLibResource.
         */
        private inline fun <reified T : Resource> getDependencies(ids: Array<Long>, resourceRegistry: ResourceRegistry, resourceMetadataRegistry: ResourceMetadataRegistry): List<T> {
            return ids.map {
                resourceMetadataRegistry.getResourceMetadata(it)?.let { getOrCreateResource(resourceRegistry, it.resourceInfo) }
            }.filterIsInstance<T>()
        }

        /**
         * Unlike getDependencies, no id is skipped, and the result is cast straight to
         * TextureResource.
         */
        internal fun getTextureResource(resourceId: Long, resourceRegistry: ResourceRegistry, resourceMetadataRegistry: ResourceMetadataRegistry): TextureResource {
            val resourceMetadata = resourceMetadataRegistry.getResourceMetadata(resourceId)
            return getOrCreateResource(resourceRegistry, resourceMetadata.resourceInfo) as TextureResource
        }

        /**
         * The registry lookup by id comes first, so an existing entry is returned instead of
         * creating another resource for the same id.
         */
        private fun getOrCreateResource(resourceRegistry: ResourceRegistry, resourceInfo: ResourceInfo): Resource {
            resourceRegistry.getResourceOrNull(resourceInfo.id)?.let {
                return it
            }
            return resourceRegistry.createResource(resourceInfo)
        }
    }
}
