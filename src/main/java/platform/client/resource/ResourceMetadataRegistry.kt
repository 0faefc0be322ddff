/*
 * Builds an in-memory index of resource metadata from JSON files under data/resources. load reads
 * the full Resource list, one id list per resource type and the map parameters, then hands them to
 * the constructor. The constructor joins each typed id to its JSON entry by id, so a resource's
 * type comes from the file that lists it. Afterwards lookups go by id, by name or by map id, and
 * the index never changes.
 */
package platform.client.resource

import alternativa.resources.resource.ResourceType
import alternativa.tanks.FileLoader
import projects.tanks.resources.types.MapResource
import projects.tanks.resources.types.PropLibResource
import projects.tanks.resources.types.Tanks3DSResource

class ResourceMetadataRegistry(
        resourcesJsonData: List<ResourceJson>,
        resourceTypesIds: List<ResourceTypeIds>,
        mapResourcesParams: List<MapResourceParams>
) {

    private val resourceMetadataById: Map<Long, ResourceMetadata>

    private val mapResourcesMetadata: List<MapResourceMetadata>

    init {
        // Keyed by id; if the JSON repeats an id, the later entry wins.
        val resourceDataById = resourcesJsonData.associateBy { it.id }

        resourceMetadataById = resourceTypesIds
                .asSequence()
                .flatMap {
                    val type = it.type

                    it.ids
                            .asSequence()
                            .map {
                                // getValue throws NoSuchElementException when a typed id is absent
                                // from Resource.json, so every listed id must also appear there.
                                ResourceMetadata(type, resourceDataById.getValue(it))
                            }
                }
                .associateBy { it.id }

        mapResourcesMetadata = mapResourcesParams
                .map {
                    MapResourceMetadata(MapResource.TYPE, resourceDataById.getValue(it.id), it)
                }
    }

    /**
     * Linear scan over all entries, returning the first name match or null.
     */
    fun findByName(name: String): ResourceMetadata? =
            resourceMetadataById
                    .values
                    .firstOrNull { it.name == name }

    fun getResourceMetadata(id: Long): ResourceMetadata =
            resourceMetadataById.getValue(id)

    /**
     * Throws NoSuchElementException when no map has this id.
     */
    fun getMapResourceMetadata(id: Long): MapResourceMetadata =
            mapResourcesMetadata.first { it.mapParams.id == id }

    companion object {

        // Resource type -> name of the JSON file listing the ids of that type
        private val resourcesFileByType = mapOf(
                ResourceType.SOUND to "ResourceSoundType",
                MapResource.TYPE to "ResourceMapType",
                PropLibResource.TYPE to "ResourcePropsLibraryType",
                ResourceType.TEXTURE to "ResourceTextureType",
                ResourceType.MULTIFRAME_TEXTURE to "ResourceTextureFrameType",
                Tanks3DSResource.TYPE to "Tanks3DSResourceType")

        fun load(fileLoader: FileLoader): ResourceMetadataRegistry {
            // For example, "Resource" reads data/resources/Resource.json.
            val loadResourcesData = { fileName: String -> fileLoader.loadText("data/resources/$fileName.json") }
            val loadResourcesIds = { fileName: String -> getResourcesIds(loadResourcesData(fileName)) }

            val listFromJson = ResourceJson.getListFromJson(loadResourcesData("Resource"))
            val resourceTypesIds = resourcesFileByType.map { ResourceTypeIds(it.key, loadResourcesIds(it.value)) }
            // ResourceMapType.json is read twice: once for the map ids, once for the full map
            // parameters.
            val mapParamsFromJson = MapResourceParams.getListFromJson(loadResourcesData("ResourceMapType"))

            return ResourceMetadataRegistry(
                    listFromJson,
                    resourceTypesIds,
                    mapParamsFromJson
            )
        }
    }

}
