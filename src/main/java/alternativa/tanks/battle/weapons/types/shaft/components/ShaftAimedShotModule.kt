package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.components.discrete.AimedShotMessage
import alternativa.tanks.battle.weapons.messages.MissMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.ShootAimedMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem

/**
 * Fires the shaft's aimed shot along the line the player has aimed: it reports the aimed shot, the
 * shot with the share of energy spent on aiming as its power, and then what the shot hit, the
 * first tank on the line, else the wall, else nothing.
 */
class ShaftAimedShotModule : EntityComponent() {

    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var targetingSystem: TargetingSystem
    private val targetingResult = TargetingResult()

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        targetingSystem = entity.getComponent(TargetingSystem::class)
        entity.on<ShootAimedMessage> { shoot(it.energyFraction) }
    }

    private fun shoot(energyFraction: Float) {
        val gunParams = gunParamsCalculator.getBarrelParams(0)
        targetingResult.use { result ->
            targetingSystem.target(gunParams, result)
            val targets = result.targetHits.map { it.shape.body.tank as BattleEntity }
            entity.send(FullStateCorrectionMessage)
            entity.send(AimedShotMessage(result.direction.clone(), targets))
            entity.send(ShotMessage.get(0, energyFraction))
            val staticHit = result.staticHit
            when {
                result.hasTargetHit() -> TankHitMessage.get(result.targetHits[0], result.direction).use { entity.send(it) }
                staticHit != null -> entity.send(StaticHitMessage.get(staticHit, result.direction))
                else -> entity.send(MissMessage)
            }
        }
    }
}
