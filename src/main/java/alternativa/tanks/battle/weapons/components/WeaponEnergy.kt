/*
 * Tracks weapon energy lazily: it keeps the level and time of the last change, and getEnergy adds
 * linear recharge since then, capped at maxEnergy. Shots subtract energyPerShot, spawns refill,
 * and shot requests are denied below one shot's cost.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.tanks.battle.objects.tank.messages.SpawnMessage
import alternativa.tanks.battle.weapons.messages.AddEnergyMessage
import alternativa.tanks.battle.weapons.messages.IsShotAllowedMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.entity.EntityComponent
import kotlin.math.min

class WeaponEnergy : EntityComponent() {
    var maxEnergy = 0f
        private set
    /**
     * Starts at 0, as maxEnergy is still 0 here; only a SpawnMessage fills it.
     */
    private var lastKnownEnergy = maxEnergy
    private var lastShotTime = 0
    private var energyRechargePerSecond = 0f
    private var energyPerShot = 0f

    fun init(maxEnergy: Float, energyPerShot: Float, energyRechargePerSecond: Float) {
        this.maxEnergy = maxEnergy
        this.energyPerShot = energyPerShot
        this.energyRechargePerSecond = energyRechargePerSecond
    }

    override fun initComponent() {
        entity.on(SpawnMessage::class) {
            lastKnownEnergy = maxEnergy
        }
        entity.on(ShotMessage::class) {
            val time = world.physicsTime
            lastKnownEnergy = getEnergy(time) - energyPerShot
            lastShotTime = time
        }
        entity.on(IsShotAllowedMessage::class) {
            it.denyIf(getEnergy(it.time) < energyPerShot)
        }
        entity.on(AddEnergyMessage::class) {
            val time = world.physicsTime
            // Moving lastShotTime folds the recharge earned so far into lastKnownEnergy, so it is
            // not counted twice.
            lastKnownEnergy = min(getEnergy(time) + it.energyDelta, maxEnergy)
            lastShotTime = time
        }
    }

    fun getEnergy(time: Int): Float {
        // E.g. 20 stored, 500 units elapsed, rate 40: 20 + 500 * 40 / 1000 = 40, then capped at
        // maxEnergy.
        return (lastKnownEnergy + (time - lastShotTime) * energyRechargePerSecond / 1000)
            .coerceAtMost(maxEnergy)
    }
}
