/*
 * Sets an entity's health through one shared, overwritten instance. The Short overload widens its
 * value to Float, so 100 becomes 100.0f.
 */
package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

class SetHealthMessage(var health: Float) : EntityMessage {

    companion object {
        private val cached = SetHealthMessage(0f)

        fun get(health: Short) = get(health.toFloat())

        fun get(health: Float): SetHealthMessage {
            cached.health = health
            return cached
        }
    }
}
