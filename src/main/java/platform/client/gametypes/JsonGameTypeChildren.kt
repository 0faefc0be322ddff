/*
 * Holds the child game types of a JSON object, keyed by property name. Its Gson deserializer turns
 * each property value into a JsonGameType through the deserialization context, so any adapter
 * registered for JsonGameType is applied to every child.
 */
package platform.client.gametypes

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

data class JsonGameTypeChildren(
  val map: Map<String, JsonGameType> = emptyMap()
) {

  override fun toString(): String = map.toString()

  class Deserializer : JsonDeserializer<JsonGameTypeChildren> {

    override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
    ): JsonGameTypeChildren {
      // A JSON value that is not an object, such as an array, makes asJsonObject throw instead of
      // producing an empty result.
      val jsonObject = json.asJsonObject
      val map: Map<String, JsonGameType> = jsonObject.entrySet()
        .map { (key, element) ->
          key to context.deserialize<JsonGameType>(element, JsonGameType::class.java)
        }.toMap()
      return JsonGameTypeChildren(map)
    }

  }

}
