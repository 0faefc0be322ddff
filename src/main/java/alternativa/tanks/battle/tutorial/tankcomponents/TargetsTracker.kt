/*
 * The tick function is registered as soon as the component is initialised. Each tick asks the
 * TargetingSystem for a hit along the current barrel parameters and takes the tank of the first
 * hit body. Looking away, or at another tank, restarts the timer. After lockTimeMs of unbroken aim
 * at one tank, the tick function removes itself, so the message goes out once and tracking stops
 * for good.
 */
package alternativa.tanks.battle.tutorial.tankcomponents

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem

/**
 * Watches the player's aim: once the weapon has pointed at the same tank for lockTimeMs it sends
 * TargetLocked to the game mode entity, once.
 */
class TargetsTracker : EntityComponent(), TickFunction {
    override val tickGroup = TickGroup.AFTER_PHYSICS

    private var lockTimeMs = 0
    private lateinit var targetingSystem: TargetingSystem
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private val targetingResult = TargetingResult()

    private var trackedTarget: BattleEntity? = null
    private var trackingStartTime = 0

    /**
     * Until init runs, lockTimeMs is 0, so the second tick aimed at the same tank already locks
     * it.
     */
    fun init(lockTimeMs: Int) {
        this.lockTimeMs = lockTimeMs
    }

    override fun initComponent() {
        targetingSystem = entity.getComponent(TargetingSystem::class)
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        world.addTickFunction(this)
    }

    override fun destroyComponent() {
        world.removeTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        val target = findAimedTarget()
        if (target == null) {
            trackedTarget = null
        } else if (target != trackedTarget) {
            trackedTarget = target
            trackingStartTime = world.gameTime
        } else if (world.gameTime - trackingStartTime >= lockTimeMs) {
            world.removeTickFunction(this)
            world.getGameModeEntity().send(TargetLocked(target))
        }
    }

    private fun findAimedTarget(): BattleEntity? {
        targetingSystem.target(gunParamsCalculator.getBarrelParams(), targetingResult)
        // A hit whose body's tank is not a BattleEntity counts as no target, which resets
        // tracking.
        targetingResult.use {
            return if (it.hasTargetHit()) it.targetHits[0].shape.body.tank as? BattleEntity else null
        }
    }
}
