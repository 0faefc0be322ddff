/*
 * Gson-readable form of one game type node, with its name, children and entities defaulting to
 * empty when the JSON omits them; fromJson builds a new Gson on every call and registers custom
 * deserializers for the children map, the entity map and upgrade params before parsing.
 */
package platform.client.gametypes

import com.google.gson.GsonBuilder

import platform.client.gametypes.entities.UpgradeParamsEntity
import platform.client.resource.JsonData

data class JsonGameType(
        val name: String = "",
        val children: JsonGameTypeChildren = JsonGameTypeChildren(),
        val entities: JsonGameTypeEntities = JsonGameTypeEntities()
) : JsonData {
    companion object {
        fun fromJson(json: String): JsonGameType {
            return GsonBuilder()
                    .registerTypeAdapter(JsonGameTypeChildren::class.java, JsonGameTypeChildren.Deserializer())
                    .registerTypeAdapter(JsonGameTypeEntities::class.java, JsonGameTypeEntities.Deserializer(JsonGameTypeEntities.entityClasses))
                    .registerTypeAdapter(UpgradeParamsEntity::class.java, UpgradeParamsEntity.Deserializer())
                    .create().fromJson(json, JsonGameType::class.java)
        }
    }
}
