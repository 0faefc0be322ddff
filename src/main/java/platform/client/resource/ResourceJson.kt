/*
 * Describes one resource by id, version, optional flag, name and dependency ids, and turns a JSON
 * array of these into a list with Gson.
 */
package platform.client.resource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ResourceJson(
    val id: Long = 0L,
    val version: Long = 0L,
    val optional: Boolean = false,
    val name: String = "",
    val dependencies: Array<Long> = arrayOf()
) : JsonData {
    companion object {
        fun getListFromJson(jsonString: String): List<ResourceJson> {
            val type = object : TypeToken<List<ResourceJson>>() {}.type
            return Gson().fromJson(jsonString, type)
        }
    }
}
