/*
 * Turns a JSON object whose property names identify entity types into a map from Kotlin class to
 * an instance of that class. The Deserializer is built with a name-to-class table, looks up each
 * property name there, and asks Gson's context to deserialize the value as the matching Java
 * class. The companion's entityClasses table has the shape the constructor expects, mapping each
 * name to the GameTypeEntity subclass of the same simple name.
 */
package platform.client.gametypes

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import kotlin.reflect.KClass

import platform.client.gametypes.entities.ArmorCommonEntity
import platform.client.gametypes.entities.ArtilleryShotEntity
import platform.client.gametypes.entities.BattleMapEntity
import platform.client.gametypes.entities.BonusCommonEntity
import platform.client.gametypes.entities.BonusLightEntity
import platform.client.gametypes.entities.BonusParachuteEntity
import platform.client.gametypes.entities.ColoringEntity
import platform.client.gametypes.entities.EngineEntity
import platform.client.gametypes.entities.GameClassEntity
import platform.client.gametypes.entities.GameObjectEntity
import platform.client.gametypes.entities.GameTypeEntity
import platform.client.gametypes.entities.LaserPointerEntity
import platform.client.gametypes.entities.MeteorStormEntity
import platform.client.gametypes.entities.Object3DSEntity
import platform.client.gametypes.entities.ShaftEntity
import platform.client.gametypes.entities.ShaftShotEntity
import platform.client.gametypes.entities.SmokyShotEntity
import platform.client.gametypes.entities.TankExplosionEntity
import platform.client.gametypes.entities.TwinsShotEntity
import platform.client.gametypes.entities.UpgradeParamsEntity
import platform.client.gametypes.entities.WeaponCommonEntity

/**
 * Values are typed Any, so a caller reading an entry must cast it to the class used as its key.
 */
data class JsonGameTypeEntities(
  val map: Map<KClass<*>, Any> = emptyMap()
) {

  override fun toString(): String = map.toString()

  /**
   * Names are matched exactly and case-sensitively, and an empty classMap gives an empty result
   * for any object.
   */
  class Deserializer(
    private val classMap: Map<String, KClass<*>>
  ) : JsonDeserializer<JsonGameTypeEntities> {

    override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
    ): JsonGameTypeEntities {
      // Non-object JSON, such as an array, makes asJsonObject throw.
      val jsonObject = json.asJsonObject
      // Entries whose name has no known entity class are skipped
      val map = jsonObject.entrySet()
        .mapNotNull { (entityClassName, element) ->
          classMap[entityClassName]?.let { entityClass ->
            entityClass to context.deserialize<Any>(element, entityClass.java)
          }
        }
        .toMap()
      return JsonGameTypeEntities(map)
    }

  }

  companion object {

    /**
     * For example, a JSON key "ShaftEntity" yields a ShaftEntity instance keyed by
     * ShaftEntity::class, while a key missing here is dropped. Because Map is covariant in its
     * value type, this map can be passed where Map<String, KClass<*>> is expected.
     */
    val entityClasses: Map<String, KClass<out GameTypeEntity>> = mapOf(
      "GameClassEntity" to GameClassEntity::class,
      "UpgradeParamsEntity" to UpgradeParamsEntity::class,
      "Object3DSEntity" to Object3DSEntity::class,
      "ArmorCommonEntity" to ArmorCommonEntity::class,
      "ColoringEntity" to ColoringEntity::class,
      "BattleMapEntity" to BattleMapEntity::class,
      "GameObjectEntity" to GameObjectEntity::class,
      "TankExplosionEntity" to TankExplosionEntity::class,
      "EngineEntity" to EngineEntity::class,
      "WeaponCommonEntity" to WeaponCommonEntity::class,
      "SmokyShotEntity" to SmokyShotEntity::class,
      "TwinsShotEntity" to TwinsShotEntity::class,
      "ArtilleryShotEntity" to ArtilleryShotEntity::class,
      "ShaftEntity" to ShaftEntity::class,
      "ShaftShotEntity" to ShaftShotEntity::class,
      "BonusCommonEntity" to BonusCommonEntity::class,
      "BonusLightEntity" to BonusLightEntity::class,
      "BonusParachuteEntity" to BonusParachuteEntity::class,
      "LaserPointerEntity" to LaserPointerEntity::class,
      "MeteorStormEntity" to MeteorStormEntity::class
    )

  }

}
