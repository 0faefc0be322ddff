package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Asks the tank to leave the battle once despawnDelayMs has passed.
 */
class ScheduleDespawnMessage(val despawnDelayMs: Int) : EntityMessage
