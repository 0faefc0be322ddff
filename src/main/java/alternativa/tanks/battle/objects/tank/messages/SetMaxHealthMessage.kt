/*
 * Sets an entity's maximum health. get overwrites and returns one shared instance, so each call
 * replaces the previous value.
 */
package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

class SetMaxHealthMessage(var maxHealth: Float) : EntityMessage {

    companion object {
        private val cached = SetMaxHealthMessage(0f)

        fun get(maxHealth: Float): SetMaxHealthMessage {
            cached.maxHealth = maxHealth
            return cached
        }
    }
}
