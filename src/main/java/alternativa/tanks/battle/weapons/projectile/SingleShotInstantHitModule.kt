package alternativa.tanks.battle.weapons.projectile

import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.MissMessage
import alternativa.tanks.battle.weapons.messages.RealShotMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem

/**
 * The shot of a local instant-hit weapon (thunder, smoky, shaft's quick shot): a real shot from a
 * barrel is aimed by the entity's targeting system and hits at once, the first tank on its line,
 * else the wall, else nothing (MissMessage).
 */
class SingleShotInstantHitModule : EntityComponent() {

    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var targetingSystem: TargetingSystem
    private val targetingResult = TargetingResult()

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        targetingSystem = entity.getComponent(TargetingSystem::class)
        entity.on(RealShotMessage::class) { shoot(it.barrelIndex) }
    }

    private fun shoot(barrelIndex: Byte) {
        val gunParams = gunParamsCalculator.getBarrelParams(barrelIndex)
        targetingResult.use { result ->
            targetingSystem.target(gunParams, result)
            val staticHit = result.staticHit
            when {
                result.hasTargetHit() -> TankHitMessage.get(result.targetHits[0], result.direction).use { entity.send(it) }
                staticHit != null -> entity.send(StaticHitMessage.get(staticHit, result.direction))
                else -> entity.send(MissMessage)
            }
        }
    }
}
