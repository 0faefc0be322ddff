/*
 * Builds the tutorial's per-type bonus data in one pass. For each of the four types in typeToPath,
 * it finds the game object at that path, loads its box, parachute, cords, pickup sound and
 * drop-zone texture, and reads its bonus light. Each result is stored as an Entry keyed by type.
 * The suspend load must finish before either getter can be used.
 */
package alternativa.tanks.battle.tutorial.bonuses

import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.types.TextureResource
import alternativa.tanks.bonuses.BattleBonusData
import platform.client.gametypes.GameTypesCatalog
import platform.client.gametypes.entities.BonusCommonEntity
import platform.client.gametypes.entities.BonusLightEntity
import platform.client.gametypes.entities.BonusParachuteEntity
import platform.client.resource.ResourceMetadataRegistry
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType
import tanks.material.paint.TextureResourcesRegistry

class BonusDataCache(
    private val cache: Map<BonusesType, Entry>
) {
    /**
     * Pairs the assembled bonus data with the drop-zone texture, which is kept outside
     * BattleBonusData.
     */
    class Entry(
        val bonusData: BattleBonusData,
        val dropZoneTextureResource: TextureResource
    )

    companion object {
        /**
         * Only these four types get entries, so passing any other BonusesType to the getters
         * throws.
         */
        val typeToPath = mapOf(
            BonusesType.ARMOR_UP to "Bonus/ArmorUpBonus/armorup",
            BonusesType.DAMAGE_UP to "Bonus/DamageUpBonus/damageup",
            BonusesType.NITRO to "Bonus/NitroBonus/nitro",
            BonusesType.FIRST_AID to "Bonus/FirtsAidBonus/medkit"
        )

        suspend fun load(
            resourceRegistry: ResourceRegistry,
            resourceMetadataRegistry: ResourceMetadataRegistry,
            gameTypesCatalog: GameTypesCatalog
        ): BonusDataCache {
            // A single registry instance is shared by all four BattleBonusData.create calls.
            val textureResourcesRegistry = TextureResourcesRegistry()
            // mapValues keeps each type as the key and replaces its path with an Entry; the types
            // are handled one after another, each suspending on its own resource load.
            val cache = typeToPath.mapValues {
                val gameObject = gameTypesCatalog.getGameObject(it.value)
                val bonusCommonEntity = gameObject.getEntity<BonusCommonEntity>()
                val bonusParachuteEntity = gameObject.getEntity<BonusParachuteEntity>()
                val resources = BattleBonusResources(
                    resourceMetadataRegistry,
                    resourceRegistry,
                    bonusCommonEntity,
                    bonusParachuteEntity
                )
                // The suspend call returns before any field of resources is read below.
                resources.load()
                val bonusLight = gameObject.getEntity<BonusLightEntity>().getBonusLight()
                Entry(
                    BattleBonusData.create(
                        textureResourcesRegistry,
                        resources.box,
                        resources.parachute,
                        resources.parachuteInner,
                        resources.cords,
                        resources.pickupSound,
                        bonusLight
                    ),
                    resources.dropZoneTexture
                )
            }

            return BonusDataCache(cache)
        }
    }

    fun getData(bonuseType: BonusesType): BattleBonusData {
        // getValue throws NoSuchElementException for a type without an entry instead of returning
        // null.
        return cache.getValue(bonuseType).bonusData
    }

    fun getDropZoneResource(bonusType: BonusesType): TextureResource {
        return cache.getValue(bonusType).dropZoneTextureResource
    }
}
