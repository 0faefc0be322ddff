/*
 * Holds upgrade ranges for a game type entity and computes a property's value at a given upgrade
 * level. The Deserializer reads the nested "jsonData" object and maps it onto these data classes
 * with Gson. After that, get searches hiddenProperties and then the grouped properties.
 */
package platform.client.gametypes.entities

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

data class UpgradeParamsEntity(
    val properties: List<UpgradeProperty> = emptyList(),
    val hiddenProperties: List<PropertyValue> = emptyList()
) : GameTypeEntity {
    data class UpgradeProperty(
        val property: String = "",
        val properties: List<PropertyValue> = emptyList()
    )

    data class PropertyValue(
        val property: String = "",
        val initialValue: Float = 0f,
        val finalValue: Float = 0f
    )

    // Hidden properties are looked up first; the value is interpolated linearly by upgrade level.
    fun get(propertyName: String, upgradeLevel: Float): Float {
        val hiddenValue = hiddenProperties.firstOrNull { it.property == propertyName }

        /**
         * Groups are flattened in list order, so the first match wins, and a name found nowhere
         * yields 0f.
         */
        val value = hiddenValue ?: properties
            .flatMap { property -> property.properties }
            .firstOrNull { it.property == propertyName }
            ?: return 0f

        /**
         * Example: initial 10, final 20, level 0.5 gives 15; levels outside 0..1 extrapolate.
         */
        return value.initialValue + (value.finalValue - value.initialValue) * upgradeLevel
    }

    class Deserializer : JsonDeserializer<UpgradeParamsEntity> {
        private val gson: Gson = Gson()

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): UpgradeParamsEntity {
            // A null element gives an entity with empty lists.
            if (json == null) return UpgradeParamsEntity()
            val jsonData = json.asJsonObject.getAsJsonObject("jsonData")
            return gson.fromJson(jsonData, typeOfT)
        }
    }
}
