/*
 * Fires one barrel per ShootMessage, cycling barrels in order and going back to the first on
 * spawn. Each shot first sends a full-state correction and a ShotMessage, then checks through
 * BattleUtils whether the barrel's global parameters lie outside static geometry, sending
 * RealShotMessage if so and DummyShotMessage otherwise. GunParamsCalculator and TankBodyComponent
 * must already be on the entity when initComponent runs.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.tanks.battle.BattleUtils
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.battle.objects.tank.messages.SpawnMessage
import alternativa.tanks.battle.weapons.BarreledWeapon
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.messages.RealShotMessage
import alternativa.tanks.battle.weapons.messages.ShootMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.physics.TankBody

/**
 * This module decides which type of the shot should be created.
 * It should be used only for discrete weapons.
 */
class DiscreteShotModule : EntityComponent(), BarreledWeapon {

	private lateinit var gunParamsCalculator: GunParamsCalculator
	override var nextBarrelIndex: Byte = 0
		private set

	private lateinit var tankBody: TankBody

	/**
	 * Set through init; defaults to a single barrel.
	 */
	private var barrelCount = 1

	fun init(barrelCount: Int) {

		this.barrelCount = barrelCount
	}

	override fun initComponent() {

		gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
		tankBody = entity.getComponent(TankBodyComponent::class).tankBody

		entity.on(SpawnMessage::class) {

			nextBarrelIndex = 0
		}

		entity.on(ShootMessage::class) {

			shoot()
		}
	}

	private fun shoot() {

		entity.send(FullStateCorrectionMessage)
		entity.send(ShotMessage.get(nextBarrelIndex))

		val globalGunParams = gunParamsCalculator.getBarrelParams(nextBarrelIndex)

		if (BattleUtils.isBarrelOutsideStaticGeometry(tankBody.body, globalGunParams)) {

			entity.send(RealShotMessage(nextBarrelIndex))

		} else {

			entity.send(DummyShotMessage(nextBarrelIndex))
		}

		// Advances the barrel round-robin: with barrelCount 2 the index goes 0, 1, 0; with the
		// default 1 it stays 0.
		nextBarrelIndex = ((nextBarrelIndex + 1) % barrelCount).toByte()
	}
}
