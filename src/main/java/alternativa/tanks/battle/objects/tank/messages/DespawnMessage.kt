package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The tank leaves the field before it can spawn again.
 */
object DespawnMessage : EntityMessage
