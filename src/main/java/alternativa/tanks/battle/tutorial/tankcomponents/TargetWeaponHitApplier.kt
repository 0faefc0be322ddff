/*
 * ShooterWeaponHitApplier on the shooting tank calls applyHit on the target's instance. applyHit
 * scales the damage by this tank's BonusEffectApplier and sends the new health and a damage
 * indicator. On a fatal hit it also sends the DEAD state, a despawn after the mode's respawn
 * duration, and the KillEvent. HealthComponent and BonusEffectApplier are looked up once in
 * initComponent and read on every hit.
 */
package alternativa.tanks.battle.tutorial.tankcomponents

import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.ScheduleDespawnMessage
import alternativa.tanks.battle.objects.tank.messages.SetHealthMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.tank.damageindicator.DamageMessage
import projects.tanks.multiplatform.battlefield.models.user.damageindicator.DamageIndicatorType

/**
 * Takes hits on this tank: lowers its health, and when it reaches 0 kills the tank the way the
 * server's death command does and reports a KillEvent to the game mode entity.
 */
class TargetWeaponHitApplier : EntityComponent() {
    private lateinit var health: HealthComponent
    private lateinit var bonusEffects: BonusEffectApplier

    override fun initComponent() {
        health = entity.getComponent(HealthComponent::class)
        bonusEffects = entity.getComponent(BonusEffectApplier::class)
    }

    fun applyHit(shooter: BattleEntity, damage: Float) {
        // A tank already at 0 health ignores further hits, so one death yields one KillEvent.
        if (health.health <= 0f) return
        val damageTaken = damage * bonusEffects.damageTakenFactor
        // Example: a tank with 100 health, hit for 250 under double armor, takes 125. Health is
        // clamped to 0, which makes the hit fatal, and the indicator still shows 125.
        val newHealth = (health.health - damageTaken).coerceAtLeast(0f)
        entity.send(SetHealthMessage.get(newHealth))
        val indicatorType = if (newHealth == 0f) DamageIndicatorType.FATAL else DamageIndicatorType.NORMAL
        entity.send(DamageMessage(indicatorType, damageTaken.toInt()))
        if (newHealth == 0f) {
            entity.send(ClientTankStateMessage.get(ClientTankState.DEAD))
            entity.send(ScheduleDespawnMessage(world.getBaseGameMode().respawnDurationMs))
            world.getGameModeEntity().send(KillEvent(shooter, entity))
        }
    }
}
