/*
 * Builds the hull data for a tracked tank from a game type, its hull resources and a parts cache.
 * The constructor copies the model and dead-coloring resources and builds the entity config once,
 * in getChassisConfig. That method collects the hull's values from the game-type entities and its
 * sounds and textures from the resources, then merges them in TrackedTankConfig.create. The result
 * is stored as hullConfig, a function that is later applied to a BattleEntity.
 */
package alternativa.tanks.battle.tanksfactory

import alternativa.math.DEG_AS_RAD
import alternativa.resources.types.Tanks3DSResource
import alternativa.resources.types.TextureResource
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.objects.tank.ExplosionData
import alternativa.tanks.battle.objects.tank.TrackedTankConfig
import alternativa.tanks.battle.objects.tank.chassis.SpeedCharacteristics
import alternativa.tanks.battle.objects.tank.chassis.tracked_chassis.TrackedChassisParams
import alternativa.tanks.battle.objects.tank.tankskin.TrackedTankDescriptor
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.tank.TankPartsCache
import alternativa.tanks.sfx.LightAnimation

import platform.client.gametypes.GameType
import platform.client.gametypes.entities.ArmorCommonEntity
import platform.client.gametypes.entities.TrackedChassisEntity
import platform.client.gametypes.entities.UpgradeParamsEntity

import projects.tanks.multiplatform.battlefield.models.tankparts.armor.common.HullCommonCC
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion.TankExplosionCC
import projects.tanks.multiplatform.battlefield.models.tankparts.engine.EngineCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightEffectItem
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

import tanks.material.paint.TextureResourcesRegistry

/**
 * Every property is set during construction, so the resources and game-type entities must already
 * be available when the object is created.
 */
class TrackedTankData(gameType: GameType, resources: HullResources, tankPartsCache: TankPartsCache) : HullData {
    override val hullResource3DS: Tanks3DSResource = resources.hullResource3DS

    override val deadColoring: TextureResource = resources.deadColoring

    /**
     * A TrackedTankConfig is assigned to a (BattleEntity) -> Unit property, so it must be callable
     * with an entity; it is built once here and reused on each call.
     */
    override val hullConfig: (BattleEntity) -> Unit = getChassisConfig(gameType, resources, tankPartsCache)

    companion object {
        // @JvmField exposes the list as a plain static field to Java callers instead of through a
        // getter.
        @JvmField
        val DEFAULT_LIGHT = listOf(
            LightEffectItem(
                intensity = 1f,
                omniRadius = 2f,
                color = "0x000000",
                cosAngleFactor = 0f,
                sinAngleFactor = 0f,
                volumetricEffect = 0,
                directionalEffect = 0f
            )
        )

        // Each call builds a new config and reads three entities from the game type, so it should
        // run once per hull and not per frame.
        private fun getChassisConfig(
            hullGameType: GameType,
            resources: HullResources,
            tankPartsCache: TankPartsCache
        ): TrackedTankConfig {

            // The descriptor comes from the parts cache for this hull model; the lambda is the
            // factory that builds a TrackedTankDescriptor from the model.
            val tankDescriptor: TrackedTankDescriptor = tankPartsCache.getTankDescriptor(
                resources.hullResource3DS
            ) { TrackedTankDescriptor(it) }
            // getEntity is called with a class key, so these lookups depend on the game type
            // containing armor-common, tracked-chassis and upgrade-params entities.
            val armorCommonEntity: ArmorCommonEntity = hullGameType.getEntity(ArmorCommonEntity::class)
            val trackedChassisEntity: TrackedChassisEntity = hullGameType.getEntity(TrackedChassisEntity::class)
            val upgradableParams: UpgradeParamsEntity = hullGameType.getEntity(UpgradeParamsEntity::class)
            // The mass is taken from the upgrade parameters, so it reflects the hull's upgrade
            // state and not a fixed value.
            val mass = upgradableParams.get(ItemProperty.HULL_MASS)
            // The arguments are positional, so changing their order changes which resource fills
            // which slot; the dead coloring and death sound are each passed more than once.
            val tankConfig: HullCommonCC = HullCommonCC(
                resources.criticalDeathSound,
                resources.deadColoring,
                resources.deathSound,
                armorCommonEntity.lightingSFXEntity.toServerEntity(),
                mass,
                resources.deadColoring,
                resources.deathSound,
                resources.deadColoring,
                -1
            )
            // Linear values such as speed and acceleration go through toClientScale, while turn
            // values are multiplied by DEG_AS_RAD; for example, a turn speed of 90 becomes about
            // 1.571.
            val speedChar: SpeedCharacteristics = upgradableParams.getSpeedCharacteristics()
            // The chassis params carry only the damping from the tracked-chassis entity.
            val chassisConfig = TrackedChassisParams(trackedChassisEntity.damping)
            // The explosion slots that get null are left empty, and only the explosion, shock-wave
            // and smoke textures are supplied.
            val explosionConfig: TankExplosionCC = TankExplosionCC(
                null,
                resources.explosionTexture,
                null,
                resources.shockWaveTexture,
                resources.smokeTexture
            )
            // A new TextureResourcesRegistry is created for each config rather than shared.
            val explosionData: ExplosionData = ExplosionData.create(TextureResourcesRegistry(), explosionConfig)

            // Every tracked hull built here gets the same DEFAULT_LIGHT list.
            val lightAnimation = LightAnimation(DEFAULT_LIGHT)
            val soundConfig: EngineCC = EngineCC(
                resources.engineIdleSound,
                resources.engineMovingSound,
                resources.engineStartMovingSound,
                resources.engineStartSound,
                resources.engineStopMovingSound
            )

            // The last argument is a fixed true for every config built here.
            return TrackedTankConfig.create(
                tankDescriptor, tankConfig, speedChar, chassisConfig, explosionData, lightAnimation, soundConfig, true
            )
        }

        // Turn values are converted from degrees to radians.
        private fun UpgradeParamsEntity.getSpeedCharacteristics() = SpeedCharacteristics(
            maxSpeed = get(ItemProperty.HULL_SPEED).toClientScale(),
            acceleration = get(ItemProperty.HULL_ACCELERATION).toClientScale(),
            reverseAcceleration = get(ItemProperty.HULL_REVERSE_ACCELERATION).toClientScale(),
            deceleration = get(ItemProperty.HULL_DECELERATION).toClientScale(),
            turnSpeed = get(ItemProperty.HULL_TURN_SPEED) * DEG_AS_RAD,
            turnAcceleration = get(ItemProperty.HULL_TURN_ACCELERATION) * DEG_AS_RAD,
            reverseTurnAcceleration = get(ItemProperty.HULL_REVERSE_TURN_ACCELERATION) * DEG_AS_RAD,
            turnStabilization = DEG_AS_RAD * get(ItemProperty.HULL_TURN_STABILIZATION_ACCELERATION),
            sideAcceleration = get(ItemProperty.HULL_SIDE_ACCELERATION).toClientScale(),
        )
    }
}
