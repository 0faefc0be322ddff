/*
 * Holds a map's shadow, fog, lighting, sound and skybox settings, and turns a JSON array of them
 * into a list with Gson.
 */
package platform.client.resource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Every property has a default, so Kotlin emits a no-argument constructor; Gson uses it, and keys
 * missing from the JSON keep these zero or empty values.
 */
data class MapResourceParams(
    val dynamicShadowAngleX: Float = 0f,
    val dynamicShadowAngleZ: Float = 0f,
    val dynamicShadowLightColor: String = "",
    val dynamicShadowShadowColor: String = "",
    val environmentSound: Long = 0L,
    val fogAlpha: Float = 0f,
    val fogColor: String = "",
    val fogFar: Float = 0f,
    val fogNear: Float = 0f,
    val id: Long = 0L,
    val lightingSFXCoeff: Float = 0f,
    val skyBoxRevolutionAxisX: Float = 0f,
    val skyBoxRevolutionAxisY: Float = 0f,
    val skyBoxRevolutionAxisZ: Float = 0f,
    val skyBoxRevolutionSpeed: Float = 0f,
    val skyboxBackSide: Long = 0L,
    val skyboxBottomSide: Long = 0L,
    val skyboxFrontSide: Long = 0L,
    val skyboxLeftSide: Long = 0L,
    val skyboxRightSide: Long = 0L,
    val skyboxTopSide: Long = 0L
) : JsonData {
    companion object {
        fun getListFromJson(jsonString: String): List<MapResourceParams> {
            // The anonymous TypeToken subclass keeps the element type that erasure would drop, so
            // Gson builds MapResourceParams objects rather than generic maps.
            val listType = object : TypeToken<ArrayList<MapResourceParams>>() {}.type
            return Gson().fromJson(jsonString, listType)
        }
    }
}
