/*
 * Answers two firing questions for a bot tank by querying its own entity: whether a shot is
 * allowed now, and whether firing would also hit a target. Both depend on initComponent having
 * fetched the entity's targeting system and gun parameter calculator.
 */
package alternativa.tanks.battle.tutorial.bots

import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.IsAllowedMessage
import alternativa.tanks.battle.weapons.messages.IsShotAllowedMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.send
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem

class SmokyBotTargetingComponent : EntityComponent() {

    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var targetingSystem: TargetingSystem

    private val targetingResult = TargetingResult()

    override fun initComponent() {
        targetingSystem = entity.getComponent(TargetingSystem::class)
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
    }

    fun canShoot(): Boolean {
        val isShotAllowedMessage = IsShotAllowedMessage.get(world.gameTime)
        val sendMessage = isShotAllowedMessage.send(entity)
        // The send result is cast with as, so any other returned type throws ClassCastException.
        val allowedMessage = sendMessage as IsAllowedMessage
        return allowedMessage.allowed
    }

    fun canHitTarget(): Boolean {
        val isShotAllowedMessage = IsShotAllowedMessage.get(world.gameTime)
        entity.send(isShotAllowedMessage)
        // The permission check runs first, so targeting is skipped when shooting is not allowed.
        // The flag is read from the message itself after the entity's handlers have seen it.
        if (!isShotAllowedMessage.allowed) {
            return false
        }

        val barrelParams = gunParamsCalculator.getBarrelParams()
        targetingSystem.target(barrelParams, targetingResult)
        targetingResult.use { return it.hasTargetHit() }
    }
}
