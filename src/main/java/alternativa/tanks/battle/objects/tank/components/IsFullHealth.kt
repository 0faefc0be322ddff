package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage

/**
 * Asks a tank whether its health is at the maximum; HealthComponent answers in isFull.
 */
class IsFullHealth : EntityMessage {
    var isFull: Boolean = false
}
