/*
 * Answers ally-highlight queries on its entity: a request is denied when healing is disabled or
 * when the ally reports full health.
 */
package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.tanks.battle.objects.tank.components.IsFullHealth
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.send
import alternativa.tanks.models.weapons.targeting.IsHighlightAllyAllowedMessage

class ShaftAllyHighlightComponent : EntityComponent() {
    private var healingEnabled: Boolean = false
    /**
     * One instance is reused for every query rather than made per request.
     */
    private val isFullHealth = IsFullHealth()

    fun init(healingEnabled: Boolean) {
        this.healingEnabled = healingEnabled
    }

    override fun initComponent() {
        entity.apply {
            on<IsHighlightAllyAllowedMessage> { m ->
                val allyEntity = m.allyEntity ?: return@on
                val isAllyFullHealth = isFullHealth.send(allyEntity).isFull
                // The two checks are independent, and either one alone denies the highlight.
                m.denyIf(!healingEnabled)
                m.denyIf(isAllyFullHealth)
            }
        }
    }
}
