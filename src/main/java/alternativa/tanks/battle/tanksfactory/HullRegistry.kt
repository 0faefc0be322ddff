/*
 * Builds HullData for a hull game type. getHullData reads the armor, explosion, engine and 3DS
 * entities from the game type, wraps their resource references in a HullResources struct, suspends
 * in load(), then passes the struct to HullDataImpl. HullDataImpl exposes the model and dead
 * coloring, and builds its chassis config once, at construction. That config combines the hull
 * descriptor from TankPartsCache, armor, explosion, light and engine settings, and movement values
 * from the upgrade entity. load() must finish before HullDataImpl is built, because construction
 * reads every resource.
 */
package alternativa.tanks.battle.tanksfactory

import alternativa.math.asRadians
import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.objects.tank.ExplosionData
import alternativa.tanks.battle.objects.tank.TrackedChassisHullConfig
import alternativa.tanks.battle.objects.tank.TrackedChassisParams
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.tank.TankPartsCache
import alternativa.tanks.sfx.LightAnimation
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.ArmorCommonEntity
import platform.client.gametypes.entities.EngineEntity
import platform.client.gametypes.entities.Object3DSEntity
import platform.client.gametypes.entities.TankExplosionEntity
import platform.client.gametypes.entities.UpgradeParamsEntity
import platform.client.resource.ResourceMetadataRegistry
import platform.client.resource.ResourceStruct
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.common.HullCommonCC
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion.TankExplosionCC
import projects.tanks.multiplatform.battlefield.models.tankparts.engine.EngineCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightEffectItem
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty
import projects.tanks.resources.types.Tanks3DSResource
import tanks.material.paint.TextureResourcesRegistry

/**
 * Holds the metadata and resource registries for each new HullResources, and the parts cache that
 * HullDataImpl uses to look up the hull descriptor.
 */
class HullRegistry(
    private val resourceMetadataRegistry: ResourceMetadataRegistry,
    private val resourceRegistry: ResourceRegistry,
    private val tankPartsCache: TankPartsCache
) {
    /**
     * Builds a fresh HullResources and a fresh HullDataImpl on each call, with no caching of the
     * result. The game type must carry ArmorCommonEntity, TankExplosionEntity, EngineEntity,
     * Object3DSEntity and UpgradeParamsEntity, because all five are read here or during
     * construction.
     */
    suspend fun getHullData(gameType: GameType): HullData {
        val hullResources = HullResources(
            resourceMetadataRegistry,
            resourceRegistry,
            gameType.getEntity<ArmorCommonEntity>(),
            gameType.getEntity<TankExplosionEntity>(),
            gameType.getEntity<EngineEntity>(),
            gameType.getEntity<Object3DSEntity>()
        )
        hullResources.load()
        // Construction runs getChassisConfig right away, so it has to come after load().
        return HullDataImpl(gameType, hullResources, tankPartsCache)
    }

    /**
     * Declares each resource the hull needs as a delegated property of ResourceStruct. The
     * references come from the entities passed in, and the properties are read only after load().
     */
    private class HullResources(
        resourceMetadataRegistry: ResourceMetadataRegistry,
        resourceRegistry: ResourceRegistry,
        armorCommonEntity: ArmorCommonEntity,
        tankExplosionEntity: TankExplosionEntity,
        engineEntity: EngineEntity,
        object3DSEntity: Object3DSEntity
    ) : ResourceStruct(resourceMetadataRegistry, resourceRegistry) {
        val deadColoring by resource<TextureResource>(armorCommonEntity.deadTankColoring)
        val deathSound by resource<SoundResource>(armorCommonEntity.deathSound)
        val explosionTexture by resource<MultiframeTextureResource>(tankExplosionEntity.explosionTexture)
        val shockWaveTexture by resource<MultiframeTextureResource>(tankExplosionEntity.shockWaveTexture)
        val smokeTexture by resource<MultiframeTextureResource>(tankExplosionEntity.smokeTexture)
        val engineIdleSound by resource<SoundResource>(engineEntity.engineIdleSound)
        val engineMovingSound by resource<SoundResource>(engineEntity.engineMovingSound)
        val engineStartMovingSound by resource<SoundResource>(engineEntity.engineStartMovingSound)
        val engineStartSound by resource<SoundResource>(engineEntity.engineStartSound)
        val engineStopMovingSound by resource<SoundResource>(engineEntity.engineStopMovingSound)
        val hullResource3DS by resource<Tanks3DSResource>(object3DSEntity.resource)
    }

    /**
     * Keeps the built results and not the game type, so later reads of these properties do not
     * query the entities again.
     */
    private class HullDataImpl(
        hullGameType: GameType,
        hullResources: HullResources,
        tankPartsCache: TankPartsCache
    ) : HullData {

        override val hullResource3DS = hullResources.hullResource3DS

        override val deadColoring = hullResources.deadColoring

        /**
         * getChassisConfig runs once per instance. Every call of this function value reuses that
         * one TrackedChassisHullConfig.
         */
        override val hullConfig: (BattleEntity) -> Unit = getChassisConfig(hullGameType, hullResources, tankPartsCache)

        companion object {
            // A single light item shared by every hull built in this process. It is passed to
            // LightAnimation, while the entity's own lighting SFX goes into HullCommonCC instead.
            private val DEFAULT_LIGHT: List<LightEffectItem> = listOf(
                LightEffectItem(1f, 2f, "0x000000", 0f, 0)
            )

            // Each call gets its own new TextureResourcesRegistry for the explosion data. Mass
            // comes from the upgrade entity's HULL_MASS, and damping comes from the armor entity.
            // The config is created with isLocal set to true.
            private fun getChassisConfig(hullGameType: GameType, hullResources: HullResources, tankPartsCache: TankPartsCache) = TrackedChassisHullConfig.create(
                tankPartsCache.getHullDescriptor(hullResources.hullResource3DS),
                HullCommonCC(
                    hullGameType.getEntity<ArmorCommonEntity>().damping,
                    hullResources.deadColoring,
                    hullResources.deathSound, hullGameType.getEntity<ArmorCommonEntity>().lightingSFXEntity.toServerEntity(),
                    hullGameType.getEntity<UpgradeParamsEntity>().get(ItemProperty.HULL_MASS)
                ),
                ExplosionData.create(
                    TextureResourcesRegistry(),
                    TankExplosionCC(
                        hullResources.explosionTexture,
                        hullResources.shockWaveTexture,
                        hullResources.smokeTexture
                    )
                ),
                LightAnimation(DEFAULT_LIGHT),
                EngineCC(
                    hullResources.engineIdleSound,
                    hullResources.engineMovingSound,
                    hullResources.engineStartMovingSound,
                    hullResources.engineStartSound,
                    hullResources.engineStopMovingSound
                ),
                getChassisParams(hullGameType.getEntity<UpgradeParamsEntity>()),
                isLocal = true
            )

            // Linear values go through toClientScale, and angular values go through asRadians. The
            // pairings are not one-to-one by name: HULL_SIDE_ACCELERATION feeds
            // thrustAcceleration, and HULL_TURN_STABILIZATION_ACCELERATION feeds
            // sideTurnAcceleration.
            private fun getChassisParams(upgradeParamsEntity: UpgradeParamsEntity) = TrackedChassisParams(
                forwardAcceleration = upgradeParamsEntity.get(ItemProperty.HULL_ACCELERATION).toClientScale(),
                backwardAcceleration = upgradeParamsEntity.get(
                    ItemProperty.HULL_REVERSE_ACCELERATION
                ).toClientScale(),
                thrustAcceleration = upgradeParamsEntity.get(ItemProperty.HULL_SIDE_ACCELERATION)
                    .toClientScale(),
                turnAcceleration = upgradeParamsEntity.get(ItemProperty.HULL_TURN_ACCELERATION)
                    .asRadians,
                reverseTurnAcceleration = upgradeParamsEntity.get(ItemProperty.HULL_REVERSE_TURN_ACCELERATION)
                    .asRadians,
                sideTurnAcceleration = upgradeParamsEntity.get(ItemProperty.HULL_TURN_STABILIZATION_ACCELERATION)
                    .asRadians,
                maxSpeed = upgradeParamsEntity.get(ItemProperty.HULL_SPEED).toClientScale(),
                maxTurnSpeed = upgradeParamsEntity.get(ItemProperty.HULL_TURN_SPEED).asRadians
            )
        }
    }
}
