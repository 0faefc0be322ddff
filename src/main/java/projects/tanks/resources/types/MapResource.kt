/*
 * Loads a map resource in two steps: first the prop library list from proplibs.json, then the map
 * itself from map.json, and then it signals completion. Library entries become ResourceInfo
 * records exposed through propLibInfos, and mapData parses map.json on demand through doLoad.
 */
package projects.tanks.resources.types

import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceInfo
import org.json.JSONArray
import org.json.JSONObject

class MapResource(resourceInfo: ResourceInfo, dataProvider: ResourceDataProvider) : Resource(resourceInfo, dataProvider) {

    companion object {

        val TYPE = 7

        const val MAP_FILE_NAME = "map.json"

        const val LIBS_FILE_NAME = "proplibs.json"
    }

    @Volatile
    private var _mapData: MapJson? = null

    @Volatile
    var propLibInfos: List<ResourceInfo> = emptyList()
        private set

    // Uses the cached map data if present, otherwise loads it again; the cache is cleared on every read
    val mapData: MapJson
        get() {
            var mapData: MapJson? = _mapData
            if (mapData == null) {
                mapData = doLoad()
            }
            _mapData = null
            return mapData
        }

    override fun load() {
        dataProvider.getResourceData(LIBS_FILE_NAME) { resourceData ->
            JSONArray(String(resourceData.data.buffer, 0, resourceData.data.size(), Charsets.UTF_8))
        }.let { it as JSONArray }.run {
            val infos = ArrayList<ResourceInfo>(10)
            for (i in 0 until length()) {
                val infoJson = getJSONObject(i)
                // Ids and versions are hex strings, so "ff" becomes 255. A value that is not hex
                // throws NumberFormatException.
                val resourceId = infoJson.getString("resourceId").toLong(16)
                val version = infoJson.getString("version").toLong(16)
                infos += ResourceInfo(PropLibResource.TYPE, resourceId, version)
            }
            // The list is published only after every entry has parsed, so readers of the volatile
            // field never see a partial list.
            propLibInfos = infos
        }
        doLoad()
        completeLoading()
    }

    private fun doLoad(): MapJson {
        // Only the first size() bytes of the buffer are decoded as UTF-8, so any spare capacity
        // beyond them is ignored.
        return dataProvider.getResourceData(MAP_FILE_NAME) { resourceData ->
            MapJson(JSONObject(String(resourceData.data.buffer, 0, resourceData.data.size(), Charsets.UTF_8)))
        }.let { it as MapJson }
    }
}
