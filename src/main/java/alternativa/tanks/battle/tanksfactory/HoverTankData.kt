/*
 * Builds the client hull setup for a hover tank from a GameType's entities and the loaded hull
 * resources. The constructor runs getChassisConfig once. That call gets the 3D descriptor from
 * TankPartsCache and reads the armor, hover-chassis and upgrade entities. It converts angles to
 * radians, and distances and speeds with toClientScale. It then joins them with sounds, an
 * explosion and a default light into the config stored as hullConfig.
 */
package alternativa.tanks.battle.tanksfactory

import alternativa.resources.types.Tanks3DSResource
import alternativa.resources.types.TextureResource
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.objects.tank.ExplosionData
import alternativa.tanks.battle.objects.tank.HoverTankConfig
import alternativa.tanks.battle.objects.tank.chassis.SpeedCharacteristics
import alternativa.tanks.battle.objects.tank.chassis.hover_chassis.HoverChassisParams
import alternativa.tanks.battle.objects.tank.tankskin.HoverTankDescriptor
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.tank.TankPartsCache
import alternativa.tanks.sfx.LightAnimation
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.ArmorCommonEntity
import platform.client.gametypes.entities.HoverChassisEntity
import platform.client.gametypes.entities.UpgradeParamsEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.common.HullCommonCC
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion.TankExplosionCC
import projects.tanks.multiplatform.battlefield.models.tankparts.engine.EngineCC
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightEffectItem
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty
import tanks.material.paint.TextureResourcesRegistry

class HoverTankData(
	gameType: GameType,
	resources: HullResources,
	tankPartsCache: TankPartsCache
) : HullData {

	companion object {
		/**
		 * Degrees-to-radians factor, about pi/180. For example, a value of 30 becomes 30 *
		 * 0.017453292 ≈ 0.5236.
		 */
		private const val degToRad = 0.017453292F

		@JvmField
		val DEFAULT_LIGHT = listOf(
				LightEffectItem(1F, 2F, "0x000000", 0F, 0F, 0, 0F)
		)

		private fun getChassisConfig(
			hullGameType: GameType,
			resources: HullResources,
			tankPartsCache: TankPartsCache
		): HoverTankConfig {
			// Constructor reference passed to TankPartsCache along with the hull 3DS resource to
			// obtain the descriptor.
			val hullDescriptor = ::HoverTankDescriptor
			val tankDescriptor = tankPartsCache.getTankDescriptor(resources.hullResource3DS, hullDescriptor)
			val armorCommonEntity = hullGameType.getEntity<ArmorCommonEntity>()
			val hoverEntity = hullGameType.getEntity<HoverChassisEntity>()
			val upgradeParamsEntity = hullGameType.getEntity<UpgradeParamsEntity>()
			// Armor data is assembled from the hull resources, the lighting entity converted with
			// toServerEntity and the HULL_MASS upgrade value. The last argument is passed as -1.
			val armorCommonCC = HullCommonCC(
					resources.criticalDeathSound,
					resources.deadColoring,
					resources.deathSound,
					armorCommonEntity.lightingSFXEntity.toServerEntity(),
					upgradeParamsEntity.get(ItemProperty.HULL_MASS),
					resources.deadColoring,
					resources.deathSound,
					resources.deadColoring,
					-1
			)
			val speedCharacteristics = upgradeParamsEntity.getSpeedCharacteristics()
			val chassisParams = hoverEntity.getChassisParams()

			// Only the explosion, shock-wave and smoke textures are supplied; the other two slots
			// are null.
			val serverEntity = TankExplosionCC(
					null,
					resources.explosionTexture,
					null,
					resources.shockWaveTexture,
					resources.smokeTexture
			)
			// A fresh TextureResourcesRegistry is created for each config, so explosion textures
			// are not looked up in a shared registry.
			val explosionTankData = ExplosionData.create(TextureResourcesRegistry(), serverEntity)
			// highLatencyEliminatingEnabled is fixed to true for every hover hull.
			return HoverTankConfig.create(
					tankDescriptor,
					armorCommonCC,
					speedCharacteristics,
					chassisParams,
					explosionTankData,
					LightAnimation(DEFAULT_LIGHT),
					EngineCC(
							resources.engineIdleSound,
							resources.engineMovingSound,
							resources.engineStartMovingSound,
							resources.engineStartSound,
							resources.engineStopMovingSound
					),
					highLatencyEliminatingEnabled = true
			)
		}

		/**
		 * The three angle fields are multiplied by degToRad, and only optimalSurfaceDistance is
		 * rescaled with toClientScale. All other values pass through unchanged.
		 */
		private fun HoverChassisEntity.getChassisParams(): HoverChassisParams {
			return HoverChassisParams(
					tiltMoveMaxAngle * degToRad,
					tiltMoveScale,
					tiltStabilityMaxAngle * degToRad,
					tiltStabilityScale,
					optimalSurfaceDistance.toClientScale(),
					enginePosition,
					engineProportionalFactor,
					engineIntegralFactor,
					engineDifferentialFactor,
					moveCameraRelative,
					maxControllableAngle * degToRad
			)
		}

		/**
		 * Speed, the linear accelerations and deceleration go through toClientScale, while the
		 * four turn values are multiplied by degToRad. For example, a HULL_TURN_SPEED of 90
		 * becomes about 1.5708.
		 */
		private fun UpgradeParamsEntity.getSpeedCharacteristics(): SpeedCharacteristics {
			return SpeedCharacteristics(
					maxSpeed = get(ItemProperty.HULL_SPEED).toClientScale(),
					acceleration = get(ItemProperty.HULL_ACCELERATION).toClientScale(),
					reverseAcceleration = get(ItemProperty.HULL_REVERSE_ACCELERATION).toClientScale(),
					sideAcceleration = get(ItemProperty.HULL_SIDE_ACCELERATION).toClientScale(),
					turnSpeed = get(ItemProperty.HULL_TURN_SPEED) * degToRad,
					turnAcceleration = get(ItemProperty.HULL_TURN_ACCELERATION) * degToRad,
					reverseTurnAcceleration = get(ItemProperty.HULL_REVERSE_TURN_ACCELERATION) * degToRad,
					turnBrakingAcceleration = get(ItemProperty.HULL_TURN_STABILIZATION_ACCELERATION) * degToRad,
					deceleration = get(ItemProperty.HULL_DECELERATION).toClientScale()
			)
		}
	}

	override val hullResource3DS: Tanks3DSResource = resources.hullResource3DS
	override val deadColoring: TextureResource = resources.deadColoring
	/**
	 * Assigned once in init, so each HoverTankData builds its chassis config eagerly at
	 * construction.
	 */
	override val hullConfig: (BattleEntity) -> Unit

	init {
		hullConfig = getChassisConfig(gameType, resources, tankPartsCache)
	}
}
