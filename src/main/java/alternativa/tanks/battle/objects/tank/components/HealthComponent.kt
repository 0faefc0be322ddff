/*
 * Keeps a tank's health and maximum health, updated through SetMaxHealthMessage and
 * SetHealthMessage, and answers IsFullHealth queries; neither value goes below zero and health
 * never exceeds the maximum.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.messages.SetHealthMessage
import alternativa.tanks.battle.objects.tank.messages.SetMaxHealthMessage
import alternativa.tanks.entity.EntityComponent

class HealthComponent : EntityComponent() {

    var maxHealth: Float = 1.0f
        private set(value) {
            // Lowering the maximum pulls health down with it, but raising it leaves health alone,
            // so after init(100f) health is still the starting 1.
            field = value.coerceAtLeast(0.0f)
            if (health > maxHealth) {
                health = maxHealth
            }
        }

    var health: Float = 1.0f
        private set(value) {
            field = value.coerceIn(0.0f, maxHealth)
        }

    fun init(maxHealth: Float) {
        this.maxHealth = maxHealth
    }

    override fun initComponent() {
        entity.on(SetMaxHealthMessage::class) { maxHealth = it.maxHealth }
        entity.on(SetHealthMessage::class) { health = it.health }
        entity.on(IsFullHealth::class) { it.isFull = isFullHealth() }
    }

    /**
     * The tolerance absorbs float error: maxHealth 100 with health 99.9995 gives a difference of
     * about 0.0005, which counts as full.
     */
    fun isFullHealth() = maxHealth - health < HEALTH_DELTA

    companion object {
        const val HEALTH_DELTA = 0.001f
    }
}
